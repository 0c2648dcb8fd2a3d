/*
 * Robolectric tests for DefaultAdSource and for the events posted over EventBus. The default
 * source is ready after init, reports an empty real source type, allows caching, and writes one
 * log line when asked to change the personal setting. CodeEvent, CodeMessageEvent and IntegerEvent
 * are posted to a private bus, and the test instance collects them in order to check each event's
 * what and data values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.base.common.BaseEvent;
import com.telmeno.core.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSourceAndEventsTest {

    /**
     * EventBus's default posting mode delivers on the posting thread, so events arrive here in the
     * order they were posted.
     */
    private final List<BaseEvent<?>> received = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent<?> event) {
        received.add(event);
    }

    @Test
    public void defaultSourceIsReadyAndLogsWhatItCantDo() {
        AdSource source = new DefaultAdSource();
        // Initialised with a null second argument; the source still reports ready.
        source.init(RuntimeEnvironment.getApplication(), null);
        assertTrue(source.isReady());
        assertEquals("", source.getRealSourceType());
        assertTrue(source.canCache(1));

        LogUtils.setDebug(true);
        ShadowLog.clear();
        source.personalEnable(false);
        // In debug mode the call writes exactly one log line.
        assertEquals(1, ShadowLog.getLogs().size());
        // Turned off again directly, since this class has no teardown.
        LogUtils.setDebug(false);
    }

    @Test
    public void eventsCarryTheirCodeAndDataOverTheBus() {
        EventBus bus = EventBus.builder().build();
        bus.register(this);
        bus.post(new CodeEvent(3));
        bus.post(new CodeMessageEvent(4, "failed"));
        bus.post(new IntegerEvent(5));

        assertEquals(3, received.get(0).getWhat());
        // A CodeEvent carries only its code, so its data is null.
        assertNull(received.get(0).getData());
        // A CodeMessageEvent carries its message as data.
        assertEquals("failed", received.get(1).getData());
        assertEquals(5, received.get(2).getWhat());
    }
}

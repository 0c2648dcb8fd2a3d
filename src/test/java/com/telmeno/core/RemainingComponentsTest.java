/*
 * Groups three checks. RequestFrequencyLimiter counts requests per key within a time window,
 * ShuzilmOaidHelper turns a missing id into an error and times out when its worker cannot run, and
 * DebugModeManager's receiver toggles an analytics debug flag by broadcast. Time is advanced on
 * the main looper's clock, while worker-thread results are awaited with TestSdk.waitFor.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.DebugModeManager;

@RunWith(RobolectricTestRunner.class)
public class RemainingComponentsTest {

    @Test
    public void limiterCountsFinishedAndPendingRequestsInTheWindow() {
        // Until configure is called every check returns 0, so the first start is not counted.
        RequestFrequencyLimiter limiter = new RequestFrequencyLimiter();
        // not configured: nothing is limited
        limiter.onStart("home", "a", "");
        assertEquals(0, limiter.checkIntercept("home", "", "", false, false));

        // Traced: with ten seconds and limit 2, one pending request gives 0; after "a" finishes
        // and "b" starts, two requests sit in the window and the check returns 6, while true as
        // the fourth argument still gets 0.
        limiter.configure(10, 2);
        limiter.onStart("home", "a", "");
        assertEquals(0, limiter.checkIntercept("home", "", "", false, false));
        limiter.onEvent("home", "a", "", 0, "");
        limiter.onStart("home", "b", "");
        assertEquals(6, limiter.checkIntercept("home", "", "", false, false));
        assertEquals(0, limiter.checkIntercept("home", "", "", true, false));

        // the finished request leaves the window after ten seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, limiter.checkIntercept("home", "", "", false, false));
    }

    @Test
    public void oaidLookupAnswersNoIdAsAnErrorAndTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> errors = new ArrayList<>();
        ShuzilmOaidHelper.OaidCallback callback = new ShuzilmOaidHelper.OaidCallback() {
            @Override public void onOaidValid(String oaid) { errors.add(0); }
            @Override public void onError(int errorNo) { errors.add(errorNo); }
        };

        // No id can be had, so onError(-1) arrives once, and three more seconds add no timeout
        // error, which shows the answer cancels the timeout.
        new ShuzilmOaidHelper(callback).fetch(app, "key");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSdk.waitFor(() -> !errors.isEmpty());
        assertEquals(List.of(-1), errors);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(-1), errors);

        // with every work thread busy the answer comes too late: the lookup times out once
        errors.clear();
        CountDownLatch release = new CountDownLatch(1);
        // One more blocking task than CPU cores is queued so that every global work thread waits
        // on the latch.
        for (int i = 0; i <= Machine.getNumberOfCPUCores(); i++) {
            ThreadUtils.runInGlobalWorkThread(() -> {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // The lookup cannot run, so after three seconds the timeout reports 500 exactly once.
        new ShuzilmOaidHelper(callback).fetch(app, "key");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(500), errors);
        // Releasing the latch lets the queued lookup finish; its late answer is dropped, and the
        // list stays [500].
        release.countDown();
        Thread.sleep(200);
        TestSdk.waitFor(() -> true);
        assertEquals(List.of(500), errors);
    }

    @Test
    public void debugBroadcastsSwitchTheAnalyticsDebugMode() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver must be registered before the broadcasts, and each delivery happens on the
        // main looper, hence the idles before reading the flag.
        DebugModeManager.getInstance(app).registerReceiver();
        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.DEBUG_ON"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.xiaomi.analytics.a.a.a_2.a);
        app.sendBroadcast(new Intent("com.xiaomi.analytics.intent.DEBUG_OFF"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.xiaomi.analytics.a.a.a_2.a);
    }
}

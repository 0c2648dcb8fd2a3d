/*
 * Checks that a SceneAdFacade, built on the application with a recording observer, turns
 * AccountEvents posted on the default EventBus into observer callbacks, and that its own requests
 * report failure to that same observer. Every callback adds one short string to calls, so the test
 * compares the exact order of notifications. onDestroy comes last, and after it further events add
 * nothing.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obraren.sceneadsdk.base.common.account.AccountEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.telmeno.core.TestSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneAdFacadeTest {

    /**
     * Ordered log shared by every observer method; the assertions index into it, so each callback
     * must add exactly one entry.
     */
    private final List<String> calls = new ArrayList<>();

    private final ISceneAdObserver observer = new ISceneAdObserver() {
        @Override public void userStateReturned(UserInfoBean userInfo) { calls.add("user " + userInfo.getUserCoin()); }
        @Override public void onAddCoinSucceed(int awardCoin) { calls.add("added " + awardCoin); }
        @Override public void onAddCoinFailed(String errorMsg) { calls.add("add failed " + errorMsg); }
        @Override public void onMinusCoinSucceed() { calls.add("minus"); }
        @Override public void onMinusCoinFailed() { calls.add("minus failed"); }
        @Override public void onCoinChanged(int userCoin) { calls.add("coin " + userCoin); }
    };

    @Test
    public void accountEventsReachTheObserverUntilDestroyed() throws Exception {
        SceneAdFacade facade = new SceneAdFacade(RuntimeEnvironment.getApplication(), observer);
        // Gson fills the bean from JSON, which sets user coin 120 and award coin 20 without
        // setters.
        UserInfoBean user = new Gson().fromJson("{\"userCoin\":120,\"awardCoin\":20}", UserInfoBean.class);
        EventBus bus = EventBus.getDefault();
        // Traced: type 2 gives "user 120"; 12 gives "added 20" then "coin 120"; 13 carries the
        // message "limit"; 22 gives "minus" then "coin 120"; 23 gives "minus failed"; 99 adds
        // nothing, so seven entries.
        bus.post(new AccountEvent(2, user));
        bus.post(new AccountEvent(12, user));
        bus.post(new AccountEvent(13, "limit"));
        bus.post(new AccountEvent(22, user));
        bus.post(new AccountEvent(23, null));
        bus.post(new AccountEvent(99, null));
        assertEquals(List.of("user 120", "added 20", "coin 120", "add failed limit", "minus", "coin 120",
                "minus failed"), calls);

        // the user service's host is hidden: its requests fail at once, and the observer hears it
        facade.getUserInfo();
        facade.addCoin(10, 1, "sign");
        facade.minusCoin(5, 1, "shop");
        // The wait stops at nine entries, and the two new ones are looked for in either order,
        // because the replies come back asynchronously.
        TestSdk.waitFor(() -> calls.size() == 9);
        assertTrue(calls.subList(7, 9).contains("minus failed"));
        assertTrue(calls.subList(7, 9).stream().anyMatch(call -> call.startsWith("add failed")));

        // After onDestroy the facade no longer hears bus events, so the size stays at nine.
        facade.onDestroy();
        bus.post(new AccountEvent(23, null));
        assertEquals(9, calls.size());
    }
}

/*
 * Launches AppActivity and checks that its three ad containers are handed to the HiddenMenuTrigger
 * singleton. It then drives taps on the top view against the main looper's clock to show that only
 * four taps close together start ReportRecordActivity.
 */
package com.quavonex.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavonex.hongbao.view.HiddenMenuTrigger;
import com.quavonex.hongbao.view.ReportRecordActivity;
import com.sahfu.kdsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void gameScreenBindsItsAdContainersAndFourQuickTapsOpenTheRecords() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        HiddenMenuTrigger trigger = HiddenMenuTrigger.getInstance();
        // The very view objects found in the layout are the ones the singleton holds, so creating
        // the activity is what registers them.
        assertSame(activity.findViewById(R.id.fl_ad_container_splash), trigger.getSplashContainer());
        assertSame(activity.findViewById(R.id.fl_ad_container_feed), trigger.getFeedContainer());
        assertSame(activity.findViewById(R.id.fl_ad_container_banner), trigger.getBannerContainer());

        View top = activity.findViewById(R.id.view_top);
        // Idling one second first lets startup work settle before any tap is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taps at 0, 200, 400 and 600 ms span 600 ms, which must not open anything.
        for (int i = 0; i < 4; i++) {
            top.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // four taps over 600 ms are too slow
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Taps 100 ms apart span 300 ms, close enough to start the records screen.
        for (int i = 0; i < 4; i++) {
            top.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(ReportRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests for DayRewardDialog, each starting the test SDK and a fresh Activity, then
 * showing the dialog with an AdModuleExcitationBean parsed by Gson from inline JSON. They cover
 * the progress bar and close buttons when awards remain, the earn-more path when none remain, the
 * bounced style, and the separate loading dialog. show returns the dialog already shown, so each
 * test only clicks and asserts.
 */
package com.obraren.sceneadsdk.adcore.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sahfu.kdsg.R;
import com.telmeno.core.BouncedNoAwardView;
import com.telmeno.core.TestSdk;
import com.telmeno.core.adcore.base.views.DayRewardProgressBar;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.statistics.StatisticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DayRewardDialogTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSdk.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private DayRewardDialog show(String json) {
        DayRewardDialog dialog = new DayRewardDialog(activity);
        // Fields absent from the JSON keep the bean's defaults, so {"usableAwardCount":1} sets one
        // count and leaves everything else unset.
        dialog.show(new Gson().fromJson(json, AdModuleExcitationBean.class));
        return dialog;
    }

    @Test
    public void awardsLeftShowProgressAndContinueCloses() {
        DayRewardDialog dialog = show("{\"moduleName\":\"sign\",\"usableAwardCount\":2,\"totalAward\":100,\"todayAward\":30}");
        assertTrue(dialog.isShowing());
        DayRewardProgressBar progress = dialog.findViewById(R.id.reward_progress);
        // Max and progress come straight from totalAward 100 and todayAward 30 in the JSON.
        assertEquals(100, progress.getMax());
        assertEquals(30, progress.getProgress());
        // its texts are formatted with hidden patterns: they come out empty
        assertEquals("", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.continue_play_btn).performClick();
        assertFalse(dialog.isShowing());

        // A second dialog on the same Activity checks the close button separately from the
        // continue button.
        DayRewardDialog again = show("{\"usableAwardCount\":1}");
        again.findViewById(R.id.close_btn).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void noneLeftEarnsMoreThroughTheLaunchRouting() {
        // recommendProtocol is a JSON string nested inside the JSON, which is why its quotes carry
        // triple backslashes in the Java literal.
        DayRewardDialog dialog = show("{\"moduleName\":\"sign\",\"usableAwardCount\":0,"
                + "\"recommendProtocol\":\"{\\\"\\\":{\\\"\\\":true}}\",\"recommendModuleBanner\":\"http://127.0.0.1/b.png\"}");
        assertNotNull(dialog.findViewById(R.id.earn_more_btn));
        assertTrue(dialog.isShowing());

        // Seeds pageEnterFrom with a known value so the later assertion proves the click replaced
        // it.
        StatisticsManager.recordPageEnterFrom("before");
        dialog.findViewById(R.id.earn_more_btn).performClick();
        assertFalse(dialog.isShowing());
        // One click both dismisses the dialog and finishes the host Activity.
        assertTrue(activity.isFinishing());
        // the launch JSON reached the routing: the entry (hidden key, empty value) replaced the one before,
        // and, written over the same key, it also cleared the flag that would go back to the main screen
        assertEquals("", StatisticsManager.pageEnterFrom);
        // The Activity's shadow recorded no started Intent, so the routing launched nothing from
        // it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without recommendProtocol, continue_btn is the button that closes the none-left dialog.
        DayRewardDialog other = show("{\"usableAwardCount\":0}");
        other.findViewById(R.id.continue_btn).performClick();
        assertFalse(other.isShowing());
    }

    @Test
    public void bouncedStyleShowsTheBouncedView() {
        DayRewardDialog dialog = show("{\"usableAwardCount\":0,\"bouncedStyle\":1}");
        assertTrue(dialog.isShowing());
        // With bouncedStyle 1 the dialog's view contains R.id.banner.
        assertNotNull(dialog.findViewById(R.id.banner));
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        // Checks the hierarchy by superclass name prefix only, so any suffix after
        // "DayRewardComplete" passes.
        assertTrue(BouncedNoAwardView.class.getSuperclass().getSimpleName().startsWith("DayRewardComplete"));
    }

    @Test
    public void loadingDialogShowsAndHides() {
        DayRewardDialog dialog = show("{\"usableAwardCount\":1}");
        dialog.showLoadingDialog();
        // getLatestDialog returns the most recently shown dialog, which must be the loading one
        // and not DayRewardDialog itself.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(loading != dialog);
        // hideLoadingDialog dismisses that same instance, so the captured reference then reports
        // not showing.
        dialog.hideLoadingDialog();
        assertFalse(loading.isShowing());
    }
}

/*
 * Exercises the launcher's JavaScript bridge directly. setUp builds PassCheckActivity, takes the
 * WebView as the first child of the content frame and fetches the object registered under
 * "JsBridge", and each test then calls bridge methods as page script would. Results are read from
 * Robolectric's records of started activities, permission requests, toasts and logs. The main
 * looper is idled first so that work posted there has run.
 */
package com.quavonex.hongbao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavonex.hongbao.AppActivity;
import com.sahfu.kdsg.R;
import com.telmeno.core.adcore.core.AdCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PassCheckActivityTest {

    private PassCheckActivity activity;
    private JsBridge bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PassCheckActivity.class).setup().get();
        // The WebView is taken as the content view's first child; a layout that put anything
        // before it would break every test.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        bridge = (JsBridge) shadowOf(web).getJavascriptInterface("JsBridge");
    }

    /**
     * Runs queued main-thread work, then pops the next started intent; each call consumes one
     * intent and returns null when nothing was started.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsTheSdkAndRegistersTheBridge() {
        // Creating the activity sets the static instance and starts the SDK with this activity as
        // its launch class.
        assertSame(activity, PassCheckActivity.instance);
        assertNotNull(AdCore.getApplication());
        assertEquals(PassCheckActivity.class, AdCore.getParams().getLaunchActivityClass());
        assertNotNull(bridge);
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/pass_check.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loginFailsWithoutWeChatAndLogoutReturnsToTheLauncher() {
        ShadowLog.clear();
        // Login fails here; the failure is seen only through the log line, since an empty message
        // shows no toast.
        bridge.xm_jsbridge_login();
        shadowOf(Looper.getMainLooper()).idle();
        // the failure's message is hidden (empty): it is logged, and an empty toast isn't shown
        assertTrue(ShadowLog.getLogsForTag("hongbao").stream().anyMatch(l -> l.msg.equals("showToast message: ")));
        assertNull(ShadowToast.getLatestToast());

        // Logout starts the launcher again with FLAG_ACTIVITY_CLEAR_TASK, so the old task's
        // activities are dropped.
        bridge.xm_jsbridge_logout();
        Intent relaunch = nextStarted();
        assertEquals(PassCheckActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void feedbackAsksForStorageFirst() {
        // Without the storage permission, feedback both starts WebActivity and requests
        // WRITE_EXTERNAL_STORAGE.
        bridge.xm_jsbridge_feedback();
        Intent feedback = nextStarted();
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The bridge still comes from the first activity, yet the start is seen on second; it acts
        // through the newest PassCheckActivity, and with the permission granted on the
        // application, no request is made.
        PassCheckActivity second = Robolectric.buildActivity(PassCheckActivity.class).setup().get();
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.xm_jsbridge_feedback();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(second).getNextStartedActivity());
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void toastsAgreementsAndEnteringTheGame() {
        // Empty text shows no toast, while nonempty text is shown unchanged.
        bridge.xm_jsbridge_showtoast("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        bridge.xm_jsbridge_showtoast("signed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("signed", ShadowToast.getTextOfLatestToast());

        // Agreement codes "1" and "2" open WebActivity, and "3" starts nothing.
        bridge.xm_jsbridge_openAgreement("1");
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        bridge.xm_jsbridge_openAgreement("2");
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        bridge.xm_jsbridge_openAgreement("3");
        assertNull(nextStarted());

        // Entering the game is delayed 500 ms: nothing has started at 499 ms, and one more
        // millisecond starts AppActivity.
        bridge.xm_jsbridge_enterGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toastViewsShowTheirText() {
        // The message is parsed as HTML, so "<b>50</b> coins" reads "50 coins", and the title goes
        // to its own view; VideoToast strips tags the same way into a single message view.
        HtmlToast.showHtmlToast(activity, "<b>50</b> coins", "Reward");
        TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.title);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("Reward", title.getText().toString());
        assertEquals("50 coins", message.getText().toString());

        VideoToast.showVideoToast(activity, "watch <i>now</i>");
        TextView video = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("watch now", video.getText().toString());
    }
}

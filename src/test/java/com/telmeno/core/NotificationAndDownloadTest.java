/*
 * Covers three platform-facing helpers: NotificationHelper reading the system's notifications
 * switch and opening the app's notification settings, DownloadInstallManager reporting a failed
 * download by toast, and AppUtils building an install intent that shares an APK through a content
 * provider. The first two run after TestSdk.start; the install intent needs only the application.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.telmeno.core.base.utils.device.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotificationAndDownloadTest {

    @Test
    public void notificationSettingsFollowTheSystem() {
        Application app = TestSdk.start();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Flipping the shadow switch flips the helper's answer between the two calls, so it reads
        // the system value each time.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(NotificationHelper.isNotificationEnabled(app));
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(NotificationHelper.isNotificationEnabled(app));

        NotificationHelper.openNotificationSettings(app);
        // The settings screen is started from an application context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // both extras have hidden keys: the uid, put last, stands
        assertEquals(app.getApplicationInfo().uid, opened.getIntExtra("", -1));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void downloadWithoutTheDownloadServiceToastsTheFailure() throws Exception {
        Application app = TestSdk.start();
        // The failure arrives as a toast whose text is the first argument, "game", awaited because
        // it is posted from other threads.
        DownloadInstallManager.getInstance(app).download("game", "http://127.0.0.1/game.apk", "com.example.game", true);
        TestSdk.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("game", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installIntentSharesTheDownloadThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file sits in emulated external storage; the resulting URI is the provider authority,
        // then the "external" segment, then the file name, and the read-grant flag lets the
        // installer open it.
        File apk = new File(Environment.getExternalStorageDirectory(), "game.apk");
        assertTrue(apk.createNewFile());
        Intent intent = AppUtils.createInstallIntent(app, apk);
        assertEquals("content://com.sahfu.kdsg/external/game.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}

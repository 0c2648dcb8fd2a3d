/*
 * Starts WebActivity with and without a "url" extra and checks what its WebView loads, that an
 * action bar is present, and that Up leads to PassCheckActivity.
 */
package com.quavonex.hongbao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sahfu.kdsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheUrlExtraUnderTheActionBar() {
        // The address travels in the extra named "url" and is loaded unchanged into the view with
        // id web.
        Intent intent = new Intent().putExtra("url", "https://example.com/page");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.web);
        assertEquals("https://example.com/page", shadowOf(web).getLastLoadedUrl());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void loadsNothingWithoutAUrl() {
        // Without the extra no load is issued, so the shadow's last loaded URL stays null.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();

        assertNull(shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void upGoesBackToTheLauncher() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Up is taken, toward the launcher; moving the task is the system's, which Robolectric doesn't do
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // The parent intent names PassCheckActivity, the screen that Up returns to.
        Intent up = activity.getSupportParentActivityIntent();
        assertEquals(PassCheckActivity.class.getName(), up.getComponent().getClassName());
    }
}

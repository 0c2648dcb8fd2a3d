/*
 * BaseWebInterface holds a WebView and its container until destroy, after which it marks itself
 * destroyed and gives both up, so later getters return null.
 */
package com.telmeno.core.base.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {

    @Test
    public void holdsItsWebViewUntilDestroyed() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // An empty anonymous class compiles, so the container interface requires no methods.
        IBaseWebViewContainer container = new IBaseWebViewContainer() { };
        BaseWebInterface web = new BaseWebInterface(RuntimeEnvironment.getApplication(), webView, container);
        assertSame(webView, web.getWebView());
        assertSame(container, web.getContainer());

        web.destroy();
        assertTrue(web.isDestroyed);
        assertNull(web.getWebView());
        assertNull(web.getContainer());
    }
}

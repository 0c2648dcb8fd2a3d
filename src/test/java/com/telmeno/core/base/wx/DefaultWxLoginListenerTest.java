/*
 * Robolectric tests for DefaultWxLoginListener. They check how it answers the web page through a
 * CompletionHandlerWrapper, which hands the answer on as a JSON string to the page field. A failed
 * login is answered at once with success false, code -1 and the reason. A successful login binds
 * the user only once the listener is registered as the host's login callback. The bind runs off
 * the test thread, so its answer is polled for.
 */
package com.telmeno.core.base.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.telmeno.core.TestSdk;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DefaultWxLoginListenerTest {

    /**
     * Receives the JSON string each listener sends to the page; it stays null until an answer is
     * sent.
     */
    private final AtomicReference<String> page = new AtomicReference<>();

    @Test
    public void failedLoginIsAnsweredToThePage() {
        new DefaultWxLoginListener(new CompletionHandlerWrapper(page::set)).onLoginFail("denied");
        JSONObject answer = JSON.parseObject(page.get());
        assertFalse(answer.getBooleanValue("success"));
        assertEquals(-1, answer.getIntValue("code"));
        assertEquals("denied", answer.getString("msg"));
    }

    @Test
    public void loginIsBoundAndTheBindResultAnswered() throws Exception {
        WxUserInfo user = new Gson().fromJson("{\"openId\":\"o1\",\"accessToken\":\"t\",\"nickName\":\"n\"}", WxUserInfo.class);
        DefaultWxLoginListener listener = new DefaultWxLoginListener(new CompletionHandlerWrapper(page::set));

        // no login callback registered by the host: nothing is bound
        listener.onLoginSuccess(user);
        assertNull(page.get());

        AdCore.getParams().setWxLoginCallback(listener);
        listener.onLoginSuccess(user);
        // The bind answer comes back asynchronously, so the test waits for the page to receive
        // anything.
        TestSdk.waitFor(() -> page.get() != null);
        // the bind host is hidden, so the bind request fails and the failure is answered
        JSONObject answer = JSON.parseObject(page.get());
        assertFalse(answer.getBooleanValue("success"));
        assertEquals(-1, answer.getIntValue("code"));
    }
}

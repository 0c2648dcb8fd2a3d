/*
 * Exposes to WebView JavaScript calls for login, logout, feedback, toasts, agreements and entering
 * the game. WebView runs these methods off the UI thread, so each call is re-posted onto the main
 * looper through the shared static handler and then acts on PassCheckActivity.instance. Login goes
 * through AccountManager with a LoginCallback. A failure message comes back through the toast
 * call, which posts again, so that toast still lands on the main thread.
 */
package com.quavonex.hongbao.view;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.support.functions.SupportFunctions;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavonex.hongbao.utils.AppLogger;

import unnamed.AccountManager;

public class JsBridge {

    /**
     * Static, so every bridge instance shares one main-thread handler.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void xm_jsbridge_login() {
        handler.post(new Runnable(){
            @Override
            public void run() {
                startLogin();
            }
        });
    }

    @JavascriptInterface
    public void xm_jsbridge_logout() {
        handler.post(new Runnable(){
            @Override
            public void run() {
                AdCore.logout(PassCheckActivity.instance);
            }
        });
    }

    /**
     * Nothing happens without a PassCheckActivity; when rxPermissions.h returns false for
     * WRITE_EXTERNAL_STORAGE, feedback opens from the subscriber of rxPermissions.n whatever value
     * it emits, otherwise it opens directly.
     */
    @JavascriptInterface
    public void xm_jsbridge_feedback() {
        handler.post(new Runnable(){
            @Override
            public void run() {
                if (PassCheckActivity.instance != null) {
                    RxPermissions rxPermissions = new RxPermissions(PassCheckActivity.instance);
                    if (!rxPermissions.h(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        rxPermissions.n(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(p -> SupportFunctions.openFeedback(PassCheckActivity.instance));
                    } else {
                        SupportFunctions.openFeedback(PassCheckActivity.instance);
                    }
                }
            }
        });
    }

    /**
     * The message is logged on the calling thread before posting; the toast is skipped when there
     * is no activity or the message is empty.
     */
    @JavascriptInterface
    public void xm_jsbridge_showtoast(String message) {
        AppLogger.log("showToast message: " +message );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(PassCheckActivity.instance!=null&&!TextUtils.isEmpty(message))
                    Toast.makeText(PassCheckActivity.instance,message,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only "1" and "2" map to an agreement page; any other type is logged and ignored.
     */
    @JavascriptInterface
    public void xm_jsbridge_openAgreement(String type) {
        handler.post(() -> {
            AppLogger.log("xm_jsbridge_openAgreement:"+type);
            if (type.equals("1")) {
                SupportFunctions.openFirstAgreement(PassCheckActivity.instance);
            } else if (type.equals("2")) {
                SupportFunctions.openSecondAgreement(PassCheckActivity.instance);
            }
        });
    }

    /**
     * Waits 500 ms on the main thread before calling enterGame.
     */
    @JavascriptInterface
    public void xm_jsbridge_enterGame() {
        handler.postDelayed(() -> PassCheckActivity.instance.enterGame(), 500);
    }

    private void startLogin() {
        AccountManager.getInstance().login(new LoginCallback(this));
   }

    /**
     * 登录结果: 失败时把原因告诉用户
     */
    static class LoginCallback implements AccountManager.LoginCallback {

        private final JsBridge bridge;

        LoginCallback(JsBridge bridge) {
            this.bridge = bridge;
        }

        /**
         * Success only logs; the code passed in is not used here.
         */
        @Override
        public void onLoginSuccess(String code) {
            AppLogger.log("login success");
        }

        @Override
        public void onLoginFailed(String message) {
            bridge.xm_jsbridge_showtoast(message);
        }
    }
}

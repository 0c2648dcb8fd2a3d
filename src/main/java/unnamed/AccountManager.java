/*
 * Starts a WeChat OAuth login through the WeChat open SDK with the app id from TextResources,
 * asking for the snsapi_userinfo scope. login reports only failures itself: WeChat not installed,
 * registration refused or the request not sent. A successful send returns without calling the
 * callback, and nothing here calls onLoginSuccess.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCore;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录: 向微信请求授权; 微信不能应答时回调失败
 */
public class AccountManager {

    public interface LoginCallback {
        void onLoginSuccess(String code);

        void onLoginFailed(String message);
    }

    private static final String WX_APP_ID = TextResources.getText("");
    private static AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void login(LoginCallback callback) {
        Context context = AdCore.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            callback.onLoginFailed(TextResources.getText(""));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state travels with the request and comes back in WeChat's reply, so a reply handler
        // can compare it with the package name.
        req.state = context.getPackageName();
        // Short-circuit evaluation: if registerApp fails, sendReq is never attempted.
        if (!api.registerApp(WX_APP_ID) || !api.sendReq(req)) {
            callback.onLoginFailed(TextResources.getText(""));
        }
    }
}

/*
 * Implements IUserService on top of UserNetController, which init must create before any request,
 * or the calls throw NullPointerException. Successful responses go to the optional listener and
 * are also posted on the default EventBus as an AccountEvent carrying the response parsed as
 * UserInfoBean; add and subtract failures post an AccountEvent with the error message. Codes pair
 * up per operation: 2 for user info, 12 and 13 for add success and failure, 22 and 23 for
 * subtract.
 */
package com.telmeno.core.user;

import android.app.Application;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.base.common.account.AccountEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户模块的服务: 结果交给监听者, 并以 AccountEvent 发出
 */
public class UserService implements IUserService {

    private final Gson gson = new Gson();
    private UserNetController netController;
    /**
     * volatile because it is written in a response callback and read by getWxUserInfo from any
     * thread; it stays null until the first user info fetch succeeds.
     */
    private volatile WxUserLoginResult wxUserInfo;

    @Override
    public void init(Application application) {
        netController = new UserNetController(application);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return wxUserInfo;
    }

    @Override
    public void getUserInfoFromNet(Response.Listener<JSONObject> listener) {
        netController.getUserInfo(response -> {
            // The same response is parsed twice, here as WxUserLoginResult and in answer as
            // UserInfoBean; a failed user info fetch is only logged and posts no event.
            wxUserInfo = gson.fromJson(response.toString(), WxUserLoginResult.class);
            answer(listener, response, 2);
        }, error -> LogUtils.loge(null, error));
    }

    @Override
    public void addCoin(int amount, int coinSourceType, String tip, Response.Listener<JSONObject> listener) {
        netController.addCoin(amount, coinSourceType, tip, response -> answer(listener, response, 12),
                error -> EventBus.getDefault().post(new AccountEvent(13, error.getMessage())));
    }

    @Override
    public void subtractCoin(int amount, int coinSourceType, String tip) {
        netController.subtractCoin(amount, coinSourceType, tip, response -> answer(null, response, 22),
                error -> EventBus.getDefault().post(new AccountEvent(23, error.getMessage())));
    }

    private void answer(Response.Listener<JSONObject> listener, JSONObject response, int what) {
        if (listener != null) {
            // The listener runs before the event is posted, so it sees the response first.
            listener.onResponse(response);
        }
        EventBus.getDefault().post(new AccountEvent(what, gson.fromJson(response.toString(), UserInfoBean.class)));
    }
}

/*
 * Lazily created singleton that sends a WxUserInfo's open id, access token, nickname and union id
 * through WxBindNetController and turns either outcome into a WxBindResult for one BindCallback.
 */
package com.telmeno.core.base.wx;

import com.telmeno.core.adcore.core.AdCore;

/**
 * 把微信信息绑定到账户, 结果以 WxBindResult 交回
 */
public class WxBindManager {

    public interface BindCallback {
        void onResult(WxBindResult result);
    }

    private static WxBindManager instance;

    public static WxBindManager getInstance() {
        if (instance == null) {
            instance = new WxBindManager();
        }
        return instance;
    }

    public void bindWeChatInfoToAccount(WxUserInfo userInfo, BindCallback callback) {
        new WxBindNetController(AdCore.getContext()).bindWx(userInfo.getOpenId(), userInfo.getAccessToken(),
                userInfo.getNickName(), userInfo.getUnionId(),
                response -> {
                    // On success the raw response becomes data and code stays at its default 0; on
                    // failure code is -1 and msg is the error's message, which may be null.
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(true);
                    result.setData(response);
                    callback.onResult(result);
                },
                error -> {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(false);
                    result.setCode(-1);
                    result.setMsg(error.getMessage());
                    callback.onResult(result);
                });
    }
}

/*
 * Turns a Wx login outcome into a JSON reply on the completion handler. Failures are reported
 * directly. Successes are first bound to the account by WxBindManager, and its result is
 * serialized with fastjson.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import unnamed.TextResources;

public class DefaultWxLoginListener implements IWxLoginResultCallback {

    private final CompletionHandlerWrapper completionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String errMsg) {
        // A null tag makes LogUtils use its default tag.
        LogUtils.loge(null, TextResources.getText("") + errMsg);
        if (completionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            // Failure reply: success false, code -1, the error text as msg, no data.
            result.setCode(-1);
            result.setMsg(errMsg);
            result.setData(null);
            String json = JSON.toJSONString(result);
            completionHandler.complete(json);
        }
    }

    @Override
    public void onLoginSuccess(final WxUserInfo userInfo) {
        // Without a registered Wx login callback, or with null user info, the method returns and
        // the completion handler is never called.
        if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() == null) {
            return;
        }
        if (userInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(userInfo, this::sendResult);
        }
    }

    private void sendResult(WxBindResult result) {
        if (completionHandler != null) {
            String json = JSON.toJSONString(result);
            completionHandler.complete(json);
        }
    }

}

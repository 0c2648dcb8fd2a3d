/*
 * User module contract. It offers cached WeChat login info, a user-info fetch and a coin addition
 * that answer through Volley JSON listeners, and a coin subtraction with no result callback.
 */
package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * 用户模块的服务
 */
public interface IUserService extends IModuleService {

    WxUserLoginResult getWxUserInfo();

    void getUserInfoFromNet(Response.Listener<JSONObject> listener);

    void addCoin(int amount, int coinSourceType, String tip, Response.Listener<JSONObject> listener);

    void subtractCoin(int amount, int coinSourceType, String tip);
}

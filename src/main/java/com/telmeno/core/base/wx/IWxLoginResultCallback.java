/*
 * Receives a WeChat login outcome: user info on success, a message on failure.
 */
package com.telmeno.core.base.wx;

/**
 * 微信登录的结果
 */
public interface IWxLoginResultCallback {

    void onLoginSuccess(WxUserInfo userInfo);

    void onLoginFail(String errMsg);
}

/*
 * Logged-in WeChat user data, a user id and current city; SdkConfigService.getCity reads the city.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 微信登录后的用户信息
 */
public class WxUserLoginResult {

    private String userId;
    private String currentCity;

    public String getUserId() {
        return userId;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}

/*
 * Read-only holder for open id, access token, nickname and union id; it has no setters or
 * constructor, so each field reads null until filled from outside this class.
 */
package com.telmeno.core.base.wx;

/**
 * 微信授权后的用户信息
 */
public class WxUserInfo {

    private String openId;
    private String accessToken;
    private String nickName;
    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUnionId() {
        return unionId;
    }
}

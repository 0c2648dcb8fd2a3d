/*
 * Holds a user's coin balance and awarded coins. With only getters, a fresh instance reads zero
 * for both.
 */
package com.obraren.sceneadsdk.base.common.account;

/**
 * 用户信息: 金币
 */
public class UserInfoBean {

    private int userCoin;
    private int awardCoin;

    public int getUserCoin() {
        return userCoin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }
}

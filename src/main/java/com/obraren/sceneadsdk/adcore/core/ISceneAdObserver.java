/*
 * Callbacks that deliver results to a listener: the user's info, whether adding or subtracting
 * coins worked, and changes to the coin balance.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * SceneAdFacade 的结果回调
 */
public interface ISceneAdObserver {

    void userStateReturned(UserInfoBean userInfo);

    void onAddCoinSucceed(int awardCoin);

    void onAddCoinFailed(String errorMsg);

    void onMinusCoinSucceed();

    void onMinusCoinFailed();

    void onCoinChanged(int userCoin);
}

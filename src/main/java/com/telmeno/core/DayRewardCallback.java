/*
 * Actions the reward content asks of its host: jump, auto-pop check, finish, close.
 */
package com.telmeno.core;

/**
 * 奖励弹窗的内容回调
 */
public interface DayRewardCallback {

    void handleJump(String action);

    boolean isAutoPop();

    void finishPage();

    void requestClose();
}

/*
 * Lets outside code query the user and change their coins through an ISceneAdObserver. Requests go
 * to the IUserService found through ModuleService. Results come back later as AccountEvents on the
 * default EventBus, and handleEvent turns them into observer callbacks on the main thread. The
 * constructor registers this object with the bus, so onDestroy must be called to unregister it, or
 * the bus keeps the facade and its observer reachable.
 */
package com.obraren.sceneadsdk.adcore.core;

import unnamed.StringDecoder;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.account.AccountEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外部调用使用
 */
public class SceneAdFacade {
    private ISceneAdObserver observer;
    private Context context;
    private IUserService userService;

    public SceneAdFacade(Context context, ISceneAdObserver observer) {
        this.context = context;
        this.observer = observer;
        EventBus.getDefault().register(this);

        // The service is looked up once, so every request goes through the same instance.
        userService = ModuleService.getService(IUserService.class);
    }

    /**
     * 获取用户状态，结果在ISceneAdObserver.userStateReturned()方法中返回
     */
    public void getUserInfo() {
        // No callback is passed, so the result only arrives as an event of type 2 in handleEvent.
        userService.getUserInfoFromNet(null);
    }

    /**
     * 给用户添加金币
     * 结果在ISceneAdObserver.onAddCoinSucceed()方法中获取，
     * 同时ISceneAdObserver.onCoinChanged()方法中获取当前总金币数
     */
    public void addCoin(int amount, int coinSourceType, String tip) {
        userService.addCoin(amount, coinSourceType, tip, null);
    }

    /**
     * 给用户减去金币
     */
    public void minusCoin(int amount, int coinSourceType, String tip) {
        userService.subtractCoin(amount, coinSourceType, tip);
    }

    /**
     * 接收账户相关事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AccountEvent event) {
        // Events are dropped when there is no observer to notify.
        if (event == null) {
            return;
        }
        if (observer == null) {
            return;
        }

        int type = event.getWhat();
        LogUtils.logd(null, StringDecoder.decode("") + type);

        // Event types: 2 is user info, 12 is coins added (the award, then the new total), 13 is an
        // add failure with a message, 22 is coins subtracted (then the new total), and 23 is a
        // subtract failure. Other types are ignored. Each case casts the event data to the type it
        // expects.
        switch (type) {
            case 2:
                UserInfoBean userState = (UserInfoBean) event.getData();
                observer.userStateReturned(userState);
                break;
            case 12:
                UserInfoBean addedCoinInfo = (UserInfoBean) event.getData();
                observer.onAddCoinSucceed(addedCoinInfo.getAwardCoin());
                observer.onCoinChanged(addedCoinInfo.getUserCoin());
                break;
            case 13:
                String errorMsg = (String) event.getData();
                observer.onAddCoinFailed(errorMsg);
                break;
            case 22:
                // The success callback fires before the cast, so observers hear of success before
                // the new total.
                observer.onMinusCoinSucceed();
                UserInfoBean minusCoinInfo = (UserInfoBean) event.getData();
                observer.onCoinChanged(minusCoinInfo.getUserCoin());
                break;
            case 23:
                observer.onMinusCoinFailed();
                break;
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}

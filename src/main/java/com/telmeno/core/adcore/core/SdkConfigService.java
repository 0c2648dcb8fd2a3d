/*
 * Config module service. The city comes from the logged-in WeChat user through IUserService, and
 * both ad counters report zero.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;

/**
 * SDK 配置模块的服务
 */
public class SdkConfigService implements ISdkConfigService {

    /**
     * Nothing to set up; this service is registered and initialized like the others.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public String getCity() {
        // Returns null when the user service has no WeChat login result yet.
        WxUserLoginResult user = ModuleService.getService(IUserService.class).getWxUserInfo();
        return user != null ? user.getCurrentCity() : null;
    }

    // 本程序不记广告的展示和点击次数
    @Override
    public int getAdShowTimes(Context context) {
        return 0;
    }

    @Override
    public int getAdClickTimes(Context context) {
        return 0;
    }
}

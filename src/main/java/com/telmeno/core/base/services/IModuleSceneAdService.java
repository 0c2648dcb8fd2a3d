/*
 * Contract of the main module service. It covers the application, config values passed through
 * from the host, SDK and app version codes, device identifiers such as the OAID, event tracking
 * and the WeChat login callback. SceneAdService implements it on top of AdCore.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

/**
 * SDK 主模块的服务
 */
public interface IModuleSceneAdService extends IModuleService {

    Application getApplication();

    boolean isDebug();

    String getPrdId();

    int getNetMode();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    String getMidInfoDeviceId();

    String getAk();

    String getSk();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();

    String getShumeiDeviceId();

    void trackEvent(String eventName, JSONObject params);

    boolean hasCsjUroiSdkInit();

    IWxLoginResultCallback getWxLoginCallback();
}

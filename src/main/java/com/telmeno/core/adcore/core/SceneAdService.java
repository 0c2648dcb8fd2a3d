/*
 * Implements the main module service by reading AdCore and its config on every call, so answers
 * follow the current config object. Most getters dereference AdCore.getParams directly, so
 * AdCore.init must have stored a config before they are called. The only state this class keeps is
 * the OAID, which the ShuzilmOaidHelper callback started in init fills in.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.ShuzilmOaidHelper;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.wx.IWxLoginResultCallback;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import org.json.JSONObject;

/**
 * SDK 主模块的服务: 答以 AdCore 和初始化时传入的参数
 */
public class SceneAdService implements IModuleSceneAdService {

    /** 本SDK的版本, 同构建的版本 */
    private static final String SDK_VERSION_NAME = "1.0";
    private static final int SDK_VERSION_CODE = 1;

    /**
     * volatile makes the value written by the OAID callback visible to getOaId on any thread. It
     * stays null until the callback reports a valid id.
     */
    private volatile String oaid;

    @Override
    public void init(Application application) {
        // Without an app key no fetch starts, and getOaId keeps returning null.
        String appKey = params().getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        new ShuzilmOaidHelper(new ShuzilmOaidHelper.OaidCallback() {
            @Override
            public void onOaidValid(@NonNull String id) {
                oaid = id;
            }

            @Override
            public void onError(int errorNo) {
            }
        }).fetch(application, appKey);
    }

    /**
     * Looked up again on each call rather than cached in a field.
     */
    private static AdCoreConfig params() {
        return AdCore.getParams();
    }

    @Override
    public Application getApplication() {
        return AdCore.getApplication();
    }

    @Override
    public boolean isDebug() {
        return params().isDebug();
    }

    @Override
    public String getPrdId() {
        // Goes through AdCore.getPrdid, which returns null without a config instead of
        // dereferencing it.
        return AdCore.getPrdid();
    }

    @Override
    public int getNetMode() {
        return params().getNetMode();
    }

    @Override
    public boolean isDisableAndroidId() {
        return params().isDisableAndroidId();
    }

    @Override
    public boolean isOnlyPreInit() {
        return params().isOnlyPreInit();
    }

    @Override
    public String getMidInfoDeviceId() {
        return params().getMidInfoDeviceId();
    }

    @Override
    public String getAk() {
        return params().getAk();
    }

    @Override
    public String getSk() {
        return params().getSk();
    }

    @Override
    public String getActivityChannel() {
        return params().getActivityChannel();
    }

    @Override
    public String getCurChannel() {
        return params().getCurChannel();
    }

    @Override
    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    @Override
    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public int getAppPversionCode() {
        Application app = getApplication();
        // The version code of the host application, looked up by its own package name.
        return AppUtils.getAppVersionCode(app, app.getPackageName());
    }

    @Override
    public String getOaId() {
        return oaid;
    }

    @Override
    public String getStartFrom() {
        return params().getStartFrom();
    }

    @Override
    public String getCdId() {
        return params().getCdid();
    }

    @Override
    public String getShumeiDeviceId() {
        return params().getShumeiDeviceId();
    }

    @Override
    public void trackEvent(String eventName, JSONObject params) {
        // Sends the event to the statistics implementation from ThirdPartyFactory, together with
        // the application.
        ThirdPartyFactory.getStatistics().execUpload(getApplication(), eventName, params);
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        return params().isCsjUroiSdkInit();
    }

    @Override
    public IWxLoginResultCallback getWxLoginCallback() {
        return params().getWxLoginCallback();
    }
}

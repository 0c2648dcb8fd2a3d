package com.telmeno.core;

import android.app.Application;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the SDK service that the host program would hand in. */
public class FakeSceneAdService implements IModuleSceneAdService {

    public boolean disableAndroidId;
    public IWxLoginResultCallback wxLoginCallback;
    public final List<String> trackedEvents = new ArrayList<>();

    @Override public void init(Application application) { }
    @Override public Application getApplication() { return RuntimeEnvironment.getApplication(); }
    @Override public boolean isDebug() { return false; }
    @Override public String getPrdId() { return "8001"; }
    @Override public int getNetMode() { return 0; }
    @Override public boolean isDisableAndroidId() { return disableAndroidId; }
    @Override public boolean isOnlyPreInit() { return false; }
    @Override public String getMidInfoDeviceId() { return "device-1"; }
    @Override public String getAk() { return "access"; }
    @Override public String getSk() { return "secret"; }
    @Override public String getActivityChannel() { return "1"; }
    @Override public String getCurChannel() { return "1"; }
    @Override public String getSDKVersionName() { return "1.0"; }
    @Override public int getSDKVersionCode() { return 1; }
    @Override public int getAppPversionCode() { return 1; }
    @Override public String getOaId() { return "oaid"; }
    @Override public String getStartFrom() { return "launcher"; }
    @Override public String getCdId() { return null; }
    @Override public String getShumeiDeviceId() { return null; }
    @Override public void trackEvent(String eventName, JSONObject params) { trackedEvents.add(eventName + params); }
    @Override public boolean hasCsjUroiSdkInit() { return true; }
    @Override public IWxLoginResultCallback getWxLoginCallback() { return wxLoginCallback; }
}

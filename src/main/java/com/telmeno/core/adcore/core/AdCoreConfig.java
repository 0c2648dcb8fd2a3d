/*
 * A mutable bag of settings that the host app fills before AdCore.init. AdCore keeps this same
 * object, and SceneAdService reads its fields on every call, so setter calls made later are still
 * seen by those readers. Fields that are never set stay null, false or 0.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;

import com.telmeno.core.base.wx.IWxLoginResultCallback;

/**
 * 初始化SDK时传入的参数
 */
public class AdCoreConfig {

    /**
     * Returned by AdCore.getPrdid and through it by SceneAdService.getPrdId.
     */
    private String prdid;
    /**
     * Read once by AdCore.init for LogUtils.setDebug, and on every call by SceneAdService.isDebug.
     */
    private boolean debug;
    private String rewardUnit;
    /**
     * Read by AdCore.logout. When null, logout does nothing.
     */
    private Class<? extends Activity> launchActivityClass;
    /**
     * App sets this to the game screen.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * Passed through SceneAdService.getNetMode; 0 when unset.
     */
    private int netMode;
    /**
     * This flag and onlyPreInit below are reported unchanged by the matching SceneAdService
     * methods.
     */
    private boolean disableAndroidId;
    private boolean onlyPreInit;
    /**
     * ak and sk are returned as they are by SceneAdService.getAk and getSk.
     */
    private String ak;
    private String sk;
    /**
     * activityChannel, curChannel, startFrom, cdid and the two device ids below are passed through
     * unchanged by the matching SceneAdService getters.
     */
    private String activityChannel;
    private String curChannel;
    private String startFrom;
    private String cdid;
    private String midInfoDeviceId;
    private String shumeiDeviceId;
    /**
     * When null or empty, SceneAdService.init starts no OAID fetch, so getOaId stays null.
     */
    private String appKey;
    /**
     * Reported by SceneAdService.hasCsjUroiSdkInit.
     */
    private boolean csjUroiSdkInit;
    /**
     * Returned by SceneAdService.getWxLoginCallback; null unless set.
     */
    private IWxLoginResultCallback wxLoginCallback;

    public String getPrdid() {
        return prdid;
    }

    public void setPrdid(String prdid) {
        this.prdid = prdid;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public Class<? extends Activity> getLaunchActivityClass() {
        return launchActivityClass;
    }

    public void setLaunchActivityClass(Class<? extends Activity> launchActivityClass) {
        this.launchActivityClass = launchActivityClass;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public void setMainActivityClass(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    public void setDisableAndroidId(boolean disableAndroidId) {
        this.disableAndroidId = disableAndroidId;
    }

    public boolean isOnlyPreInit() {
        return onlyPreInit;
    }

    public void setOnlyPreInit(boolean onlyPreInit) {
        this.onlyPreInit = onlyPreInit;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getCurChannel() {
        return curChannel;
    }

    public void setCurChannel(String curChannel) {
        this.curChannel = curChannel;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getMidInfoDeviceId() {
        return midInfoDeviceId;
    }

    public void setMidInfoDeviceId(String midInfoDeviceId) {
        this.midInfoDeviceId = midInfoDeviceId;
    }

    public String getShumeiDeviceId() {
        return shumeiDeviceId;
    }

    public void setShumeiDeviceId(String shumeiDeviceId) {
        this.shumeiDeviceId = shumeiDeviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isCsjUroiSdkInit() {
        return csjUroiSdkInit;
    }

    public void setCsjUroiSdkInit(boolean csjUroiSdkInit) {
        this.csjUroiSdkInit = csjUroiSdkInit;
    }

    public IWxLoginResultCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public void setWxLoginCallback(IWxLoginResultCallback wxLoginCallback) {
        this.wxLoginCallback = wxLoginCallback;
    }
}

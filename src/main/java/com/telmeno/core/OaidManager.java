/*
 * Gets the device OAID, pushes it into AdCore and caches it in shared preferences, so that later
 * starts apply the cached value at once and only refresh it in the background. requestOaid is the
 * entry point. With a cached ID it applies the ID, runs the task and starts one silent refetch.
 * Otherwise it fetches through the Shuzilm helper or the MIIT helper, chosen by shouldSkipFetch
 * and whether an app key exists. The first non-retry outcome is tracked to analytics once, with
 * the flag persisted. Error 500 while the network is up saves a retry flag that changes the next
 * start's path.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.MiitHelper;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.deviceActivate.DeviceActivator;
import com.telmeno.core.privacyAgreement.PrivacyAgreement;
import com.telmeno.core.sensorsdata.SensorsDataReporter;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public class OaidManager {
    private String oaid;
    private boolean started = false;//防止多次启动
    private boolean reported = false;
    private boolean retryPending = false;//等待下次启动重试，使用网络重试
    private SharePrefenceUtils prefs;
    /**
     * Elapsed-realtime start of a first-time fetch, or -1 when none is in flight. requestOaid
     * ignores calls while it is set, and reportResult resets it.
     */
    static long requestStartTime = -1;
    private static volatile OaidManager instance;

    /**
     * Loads the cached OAID and the two flags persisted by earlier runs.
     */
    public OaidManager(Context context){
        prefs = new SharePrefenceUtils(context, TextResources.getText(""));
        oaid = prefs.getString(TextResources.getText(""));
        reported = prefs.getBoolean(TextResources.getText(""),false);
        retryPending = prefs.getBoolean(TextResources.getText(""),false);
    }

    /**
     * Double-checked locking on the volatile field. Only the first call's context is used to build
     * the preferences; later contexts are not used.
     */
    public static OaidManager getInstance(Context context){
        OaidManager inst = instance;
        if (inst == null) {
            synchronized (OaidManager.class) {
               inst = instance;
                if (inst == null) {
                    inst = new OaidManager(context);
                    instance =inst;
                }
            }
        }
        return inst;
    }
    /**
     * The duration is measured from requestStartTime, so it has meaning only for the non-retry
     * fetch that set it. Logging and the timer reset happen on every call, but tracking happens
     * only until reported is true.
     */
    private void reportResult(Context context, int errorCode, String oaid){
        long duration = SystemClock.elapsedRealtime() - requestStartTime;

        LogUtils.logw(TextResources.getText(""),
                TextResources.getText("")+duration+TextResources.getText("")+errorCode+TextResources.getText("")+oaid);
        requestStartTime = -1;
        if (reported){
            return;
        }
        String errorMsg = TextResources.getText("");
        // Callers pass 200 when an OAID was obtained and pass the helper's error code otherwise.
        boolean isSuccess = errorCode == 200;
        JSONObject sensorsdata = new JSONObject();
        try {
            sensorsdata.put(TextResources.getText(""), duration);
            sensorsdata.put(TextResources.getText(""), isSuccess);
            if (isSuccess) {
                sensorsdata.put(TextResources.getText(""),oaid);
            } else {
                // Unlisted codes, such as -1 from the Shuzilm helper, keep the message assigned
                // above.
                switch (errorCode) {
                    case 1008611:
                        errorMsg = TextResources.getText("");
                        break;
                    case 1008612:
                        errorMsg = TextResources.getText("");
                        break;
                    case 1008613:
                        errorMsg = TextResources.getText("");
                        break;
                    case 500:
                        errorMsg = TextResources.getText("");
                        break;
                    case 1008615:
                        errorMsg = TextResources.getText("");
                        break;
                }
                sensorsdata.put(TextResources.getText(""), errorMsg);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        SensorsDataReporter.getInstance().track(TextResources.getText(""),sensorsdata);
        reported = true;
        prefs.putBoolean(TextResources.getText(""),reported);
        // Only code 500, which the Shuzilm helper uses for its timeout, combined with a working
        // network marks a retry for the next start.
        if (errorCode == 500){
            if (Machine.isNetworkOK(context)){
                retryPending = true;
                prefs.putBoolean(TextResources.getText(""),retryPending);
            }

        }
    }
    /**
     * With retry true this is the silent background path: errors are ignored, and a found OAID is
     * only stored and set in AdCore. With retry false it reports the outcome, reports activation
     * status 4 on failure, and on success runs the task through applyOaid.
     */
    private void fetchOaid(Context context, boolean retry, Runnable task){

        AdConfig config = AdCore.getConfig();

        // The Shuzilm path needs shouldSkipFetch to be false, a config, and a non-empty app key;
        // otherwise the MIIT path is used.
        if (!shouldSkipFetch()
                && config != null && !TextUtils.isEmpty(config.getAppKey())){

            ShuzilmOaidHelper idHelper = new ShuzilmOaidHelper(new ShuzilmOaidHelper.OaidCallback() {
                @Override
                public void onError(int errorCode) {
                    if (!retry) {
                        OaidManager.this.reportResult(context, errorCode, "");
                        DeviceActivator.getInstance().report(4);
                    }
                }

                @Override
                public void onOaidValid(@NonNull String oaid) {
                    if (retry) {
                        AdCore.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.prefs.putString(TextResources.getText(""), oaid);
                    }else {
                        OaidManager.this.reportResult(context, 200, oaid);
                        OaidManager.this.applyOaid(oaid, task);
                    }
                }
            });
            idHelper.fetch(context, config.getAppKey());
        }else {

            String manufacturer = Build.MANUFACTURER == null ? TextResources.getText("") : Build.MANUFACTURER.trim();
            // For these two manufacturers the MIIT path is not tried. A first-time request reports
            // 1008611 and status 4, and the task is not run.
            if (TextResources.getText("").equalsIgnoreCase(manufacturer) || TextResources.getText("").equalsIgnoreCase(manufacturer)){
                if (!retry) {
                    OaidManager.this.reportResult(context, 1008611, "");
                    DeviceActivator.getInstance().report(4);
                }
                return;
            }
            MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnError(int errorCode) {
                    if (!retry) {
                        OaidManager.this.reportResult(context, errorCode, "");
                        DeviceActivator.getInstance().report(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (retry) {
                        AdCore.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.prefs.putString(TextResources.getText(""), oaid);
                    } else {

                        OaidManager.this.reportResult(context, 200, oaid);
                        OaidManager.this.applyOaid(oaid, task);
                    }
                }
            });
            helper.getDeviceIds(context);
        }
    }
    /**
     * Sets the ID in AdCore before running the task, then caches it and reports activation status
     * 3.
     */
    private void applyOaid(String oaid, Runnable task){
        AdCore.setOaid(oaid);
        if (task != null){
            task.run();
        }
        prefs.putString(TextResources.getText(""), oaid);
        DeviceActivator.getInstance().report(3);
    }
    /**
     * Returns false whenever config allows OAID or the user has answered the privacy agreement
     * either way. Only before an answer, on the four listed manufacturers, is the Shuzilm path
     * skipped.
     */
    private boolean shouldSkipFetch(){
        AdConfig config = AdCore.getConfig();
        if (config != null && config.isOaidAllowed()){
            return false;
        }

        if (PrivacyAgreement.isAgreed() || PrivacyAgreement.isRefused()){
            return false;
        }

        String manufacturer = Build.MANUFACTURER == null ? TextResources.getText("") : Build.MANUFACTURER.trim();
        if (TextResources.getText("").equalsIgnoreCase(manufacturer) || TextResources.getText("").equalsIgnoreCase(manufacturer) || TextResources.getText("").equalsIgnoreCase(manufacturer) || TextResources.getText("").equalsIgnoreCase(manufacturer)){
            return true;
        }
        return false;
    }

    /**
     * The started flag limits the background refresh to one run per instance, that is, per
     * process.
     */
    private void fetchOnce(Context context){
        if (started){
            return;
        }
        started =true;
        fetchOaid(context, true,null);
    }
    /**
     * The order matters: a cached OAID wins over a pending retry, and the retry branch wins over a
     * fresh fetch. Example: the first start gets 500 while online, so retryPending is saved. The
     * next start has no cached ID, so it reports status 4, refetches silently and does not run the
     * task.
     */
    public void requestOaid(Context context, Runnable task){
        if (!TextUtils.isEmpty(oaid)){
            LogUtils.logw(TextResources.getText(""),TextResources.getText("")+oaid);
            applyOaid(oaid, task);
            fetchOnce(context);
            return;
        }

        if (retryPending){
            //上次启动报错，这次取了，需要去上报错误。
            LogUtils.logw(TextResources.getText(""),TextResources.getText(""));
            DeviceActivator.getInstance().report(4);
            fetchOnce(context);
            return;
        }
        // While a first-time fetch is in flight, later calls return without their task ever
        // running.
        if (requestStartTime != -1){
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, task);
    }
}

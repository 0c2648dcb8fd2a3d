/*
 * Tracks apps whose ads were clicked but are not yet installed, and reports an install statistic
 * once each app appears on the device. Records live in a concurrent map keyed by package name;
 * they are restored from MMKV in the constructor and saved back asynchronously after each check.
 * enqueue adds a record and triggers an immediate check on a dedicated HandlerThread. Each check
 * drops expired records, reports and drops installed ones, and re-posts itself a minute later
 * while any remain. Both public entry points do nothing when statistics are disabled in the AdCore
 * config.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StorageFactory;
import unnamed.TextResources;

public class PendingInstallReporter {

    private static final String TAG = TextResources.getText("");
    private static final String SECONDARY_TAG = TextResources.getText("");
    /**
     * Concurrent because callers of enqueue, the worker thread and the save executor use it from
     * different threads. A second click on the same package replaces the earlier record.
     */
    private final Map<String, AdClickRecord> pendingApps = new ConcurrentHashMap<>();
    private DelayedWorker worker;
    private final MMKV storage;
    private static final String STORAGE_KEY = TextResources.getText("");

    /**
     * A single background thread that runs one fixed task, which here is flushPending.
     */
    private static class DelayedWorker extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedWorker(Runnable task) {
            super(TextResources.getText(""));
            this.task = task;
        }

        /**
         * start() must come before getLooper(), which blocks until the looper is ready. The
         * handler is created once.
         */
        private void startThread() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        private void postDelayed(long delay) {
            // Replace any queued run so only one is pending at a time
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }
    }

    /**
     * A package already installed at click time is skipped, so no install is reported for it.
     */
    private void addPending(PendingInstall pendingApp) {
        AdClickRecord record = new AdClickRecord();
        String packageName = pendingApp.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            LogUtils.logi(TAG, packageName + TextResources.getText(""));
            return;
        }
        record.setPackageName(packageName);
        record.setClickTime(pendingApp.getClickTime());
        // The click info is kept as JSON so it can be rebuilt as a StatisticsAdBean when the
        // install is seen.
        record.setReferrer(GsonUtils.toJson(pendingApp.info));
        pendingApps.put(packageName, record);
        scheduleFlush();

    }

    /**
     * Runs on the worker thread. Removals are collected during the loop and applied afterwards. A
     * record that is neither expired nor installed stays and is checked again 60,000 ms later.
     */
    private void flushPending() {

        if (pendingApps.isEmpty()) {
            LogUtils.logi(TAG, TextResources.getText(""));
            return;
        }
        LogUtils.logi(TAG, TextResources.getText(""));
        if (AdCore.isDebug()) {
            LogUtils.logi(TAG, TextResources.getText("") + pendingApps);
        }
        Iterator<String> iterator = pendingApps.keySet().iterator();
        ArrayList<String> checkedAppList = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            if (pendingApps.get(packageName).isExpired()) {
                LogUtils.logi(TAG, packageName + TextResources.getText(""));
                checkedAppList.add(packageName);
                continue;
            }
            if (AppUtils.isAppInstalled(packageName)) {
                LogUtils.logi(TAG, packageName + TextResources.getText(""));
                String referrerJson = pendingApps.get(packageName).getReferrer();
                // A record without referrer JSON is dropped without a report.
                if (referrerJson != null) {
                    StatisticsAdBean adBean = GsonUtils.fromJson(referrerJson, StatisticsAdBean.class);
                    adBean.setInstall(true);
                    StatisticsReporter.reportAdInstall(adBean);
                }
                checkedAppList.add(packageName);
                continue;
            }
            LogUtils.logi(TAG, packageName + TextResources.getText(""));
        }
        for (String packageName : checkedAppList) {
            pendingApps.remove(packageName);
        }
        // Saved after every check, even when nothing changed, so the stored copy trails the map
        // until the executor runs.
        saveAsync();
        if (!pendingApps.isEmpty()) {
            LogUtils.logi(TAG, TextResources.getText(""));
            worker.postDelayed(60 * 1000);
        } else {
            LogUtils.logi(TAG, TextResources.getText(""));
        }

    }

    private void saveToStorage(){
        storage.encode(STORAGE_KEY, GsonUtils.toJson(pendingApps));
    }

    /**
     * Creates and starts the worker on first use. A delay of 0 clears any queued one-minute retry,
     * so the check runs now.
     */
    private void scheduleFlush() {
        if (worker == null) {
            worker = new DelayedWorker(() -> flushPending());
            worker.startThread();
        }
        if (!pendingApps.isEmpty()) {
            LogUtils.logi(TAG, TextResources.getText(""));
            worker.postDelayed(0);
        }
    }

    private void saveAsync(){
        CommonCachedExecutors.getInstance().execute(()->saveToStorage());
    }

    /**
     * Restores the saved map. A missing or empty stored string, or JSON that parses to null,
     * leaves the map empty.
     */
    private PendingInstallReporter() {
        storage = StorageFactory.getMmkv(TextResources.getText(""));
        String appJson = storage.decodeString(TextResources.getText(""));
        if (!TextUtils.isEmpty(appJson)) {
            Map<String, AdClickRecord> apps = GsonUtils.fromJson(appJson, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());
            if (apps != null) {
                pendingApps.putAll(apps);
            }
        }
    }

    /**
     * The holder class creates the instance on the first call, and class initialization makes that
     * creation happen once.
     */
    public static PendingInstallReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PendingInstallReporter INSTANCE = new PendingInstallReporter();
    }

    /**
     * Adds no records; it only restarts the check loop for records restored from storage.
     * AdCore.getConfig() must not be null here.
     */
    public void rescheduleIfPending() {
        if (!AdCore.getConfig().isStatisticsEnabled()) {
            LogUtils.logi(TAG, TextResources.getText(""));
            return;
        }
        if (pendingApps.isEmpty()) {
            LogUtils.logi(TAG, TextResources.getText(""));
            return;
        }
        scheduleFlush();
    }

    /**
     * The config is checked before the null check, so a null config throws even when the record is
     * null.
     */
    public void enqueue(PendingInstall pendingApp) {
        if (!AdCore.getConfig().isStatisticsEnabled()) {
            LogUtils.logi(TAG, TextResources.getText(""));
            return;
        }
        if (pendingApp == null) {
            return;
        }

        addPending(pendingApp);
    }

}

/*
 * Keeps a persisted running count of ad loads that finish with one of two accepted statuses. The
 * constructor opens an MMKV store and seeds the in-memory count from it. Each accepted
 * onLoadFinished increments the count under a write lock, logs it, hands it to the callback as a
 * string and writes it back to the store, so the count survives restarts.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.TextResources;

public class AdLoadCounter implements AdLoadHandler {

    private static final String logTag = TextResources.getText("");
    private static final String secondKey = TextResources.getText("");
    private static final String countKey = TextResources.getText("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private int count;
    private final MMKV store;

    @Override
    public int getType() {
        // Fixed type identifier that this handler reports to whatever code dispatches
        // AdLoadHandler instances.
        return 5;
    }

    @Override
    public void prepare(AdLoadHandler.Callback callback) {
    }

    public AdLoadCounter() {
        store = MMKVUtils.mmkvWithID(TextResources.getText(""));
        count = store.getInt(TextResources.getText(""), 0);
    }

    @Override public void onLoadFinished(AdLoader loader, AdLoadHandler.Callback callback) {
        if (loader == null) {
            return;
        }
        int status = loader.getStatus();
        // Only statuses 6 and 4 are counted; any other status, like a null loader, returns without
        // touching the count or calling the callback.
        if (status != 6 && status != 4) {
            return;
        }
        // Increment, callback and persist all run under one write lock, so two loads finishing at
        // once cannot both read the same value (for example 7 becoming 8 twice) or persist out of
        // order.
        lock.writeLock().lock();

        try {
            count++;

            String adUid = loader.getAdUid();
            LogUtils.logd(logTag, TextResources.getText("") + adUid);
            LogUtils.logd(logTag, TextResources.getText("") + count);
            callback.onResult(String.valueOf(count));
            store.encode(countKey, count);
        } finally {
            lock.writeLock().unlock();
        }
    }
}

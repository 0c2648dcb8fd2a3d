/*
 * Keeps a running count of ad displays in MMKV so that the total survives restarts, and ignores
 * increments once the attribution window has passed. Each increment takes a write lock, passes the
 * new total to the callback as a string and then persists it. prepare does nothing, so
 * incrementCount is the only path that changes the count.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.TextResources;

/**
 *  A counter of ads displayed to the user, counting only within 24 hours after the user's attribution time.
 *
 * */
public class AttributionCounter implements Counter {
    private static final String TAG = TextResources.getText("");
    private static final String CONFIG_KEY = TextResources.getText("");
    private static final String COUNT_KEY = TextResources.getText("");
    private int count;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage;

    public AttributionCounter() {
        storage = MMKVUtils.mmkvWithID(TextResources.getText(""));
        // Starts from the stored total, which is 0 on the first run.
        count = storage.getInt(TextResources.getText(""), 0);
    }

    @Override
    public int getId() {
        return 10030;
    }

    @Override
    public void prepare(AdLoader loadPlugin, Callback callback) {
        
    }
    
    @Override
    public void incrementCount(Callback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if(userService!= null) {
            long attributionTime = userService.getUserAttributionTime();
            // 24*60*60*1000 is 86,400,000 ms and fits in an int. If no user service is registered,
            // this check is skipped and every increment counts. An attribution time of 0 gives a
            // huge difference, so counting stops.
            if(System.currentTimeMillis()-attributionTime > 24 * 60 * 60 * 1000) {
                LogUtils.logd(TAG, TextResources.getText(""));
                return;
            }
        }
        // The callback runs inside the lock and before encode. A callback that throws leaves the
        // in-memory count raised but not saved.
        lock.writeLock().lock();
        try {
            count += 1;
            LogUtils.logd(TAG, TextResources.getText("") + count);
            callback.onCount(String.valueOf(count));
            storage.encode(COUNT_KEY, count);
        }finally {
            lock.writeLock().unlock();
        }
    }

}

/*
 * Process-wide buffer of events that could not be sent. cache appends under the instance lock;
 * flush takes a snapshot, clears the list, then uploads each event through the callback set by
 * init outside the lock, so an upload that fails and re-caches does not touch the list being
 * iterated. Until init supplies a callback, flush does nothing and events keep accumulating in
 * memory.
 */
package com.telmeno.core.statistics.cache;

import android.content.Context;

import com.telmeno.core.statistics.StatCacheCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计缓存: 保存没能发出的事件, flush 时交给回调重新上报
 */
public class StatCacheManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile StatCacheManager instance;

    private final Context context;
    private final List<Object[]> events = new ArrayList<>();
    private StatCacheCallback callback;

    private StatCacheManager(Context context) {
        // Keeps the application context so the singleton holds no Activity; the context passed to
        // later getInstance calls is ignored.
        this.context = context.getApplicationContext();
    }

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public void init(StatCacheCallback callback) {
        this.callback = callback;
    }

    public synchronized void cache(String eventName, JSONObject data) {
        events.add(new Object[]{eventName, data});
    }

    public void flush() {
        List<Object[]> pending;
        synchronized (this) {
            if (callback == null || events.isEmpty()) {
                return;
            }
            pending = new ArrayList<>(events);
            events.clear();
        }
        for (Object[] event : pending) {
            callback.upload(context, (String) event[0], (JSONObject) event[1]);
        }
    }
}

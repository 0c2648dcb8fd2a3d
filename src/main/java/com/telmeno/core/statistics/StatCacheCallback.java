/*
 * Re-sends one cached event through a reporter: the one given at construction or, when that was
 * null, the reporter of the StatisticsManager instance for the context, looked up on every upload.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 统计缓存的回调: 把缓存的事件重新上报; 不指定上报器时用 StatisticsManager 的
 */
public class StatCacheCallback {

    private final StatisticsReporter reporter;

    public StatCacheCallback(StatisticsReporter reporter) {
        this.reporter = reporter;
    }

    public void upload(Context context, String eventName, JSONObject data) {
        StatisticsReporter target = reporter != null ? reporter : StatisticsManager.getIns(context).reporter;
        target.report(eventName, data);
    }
}

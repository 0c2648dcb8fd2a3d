/*
 * Sends named events with a JSON payload to the statistics service through BaseNetController's
 * request builder, and fires requests at third-party URLs through the shared Volley queue. Failed
 * event sends go to StatCacheManager, from which flush and StatCacheCallback later call report
 * again; requestUrl failures are only logged.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.UTF8StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

/**
 * 统计上报: 事件发到统计服务, 发送失败的事件进缓存
 */
public class StatisticsReporter extends BaseNetController {

    private static final String TAG = TextResources.getText("");

    public StatisticsReporter(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return TextResources.getText("");
    }

    public void report(final String eventName, final JSONObject data) {
        JSONObject params = new JSONObject();
        try {
            // A JSONException here is only printed, and the request still goes out with whatever
            // fields were added.
            params.put(TextResources.getText(""), eventName);
            params.put(TextResources.getText(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(TextResources.getText("")))
                .Json(params)
                .Success(response -> LogUtils.logd(TAG, TextResources.getText("") + eventName))
                .Fail(error -> StatCacheManager.getInstance(mContext).cache(eventName, data))
                .build()
                .request();
    }

    /**
     * 请求第三方的上报链接
     */
    public void requestUrl(String url) {
        NetWorker.getRequestQueue(mContext).add(new UTF8StringRequest(url,
                response -> LogUtils.logd(TAG, response),
                error -> LogUtils.loge(TAG, TextResources.getText("") + error.getMessage())));
    }
}

/*
 * Base class for network controllers. It keeps the application context, builds URLs from the
 * NetSeverUtils base host, and hands out NetRequest builders.
 */
package com.telmeno.core.base.net;

import android.content.Context;

/**
 * 网络请求控制器的基类
 */
public abstract class BaseNetController {

    protected Context mContext;

    public BaseNetController(Context context) {
        // Keeps the application context rather than the caller's context. A null context throws
        // here.
        mContext = context.getApplicationContext();
    }

    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        // The one-argument form passes getFunName() as path and the given path as ver.
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String path, String ver) {
        return NetSeverUtils.getUrl(getHost(), path, ver);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}

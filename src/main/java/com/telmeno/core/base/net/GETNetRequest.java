/*
 * Issues plain GET requests whose success result is the raw response body as a string.
 * requestBuilder binds a private builder to the queue from NetWorker, and that builder's build()
 * insists on a URL. When request() runs, createRequest wraps the URL in a Volley StringRequest
 * whose callbacks log the exchange when logging is enabled and then forward the body or the error
 * to the caller's listeners. The header string built by the base class is used here only in that
 * log output.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.TextResources;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    protected GETNetRequest(AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * Each call makes a new builder bound to the queue NetWorker returns for this context.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return new GETNetBuilder(context, requestQueue);
    }

    @Override
    protected Request<?> createRequest(String headerStr, JSONObject data) {
        // Both callbacks capture headerStr so it can be logged alongside the outcome.
        Response.Listener<String> listener = s -> {
            handleResponse(headerStr, s);
        };

        Response.ErrorListener errorListener = volleyError -> {
            handleError(headerStr, volleyError);
        };

        // The verb is fixed to GET, so a value set through Method() only shows up in the log;
        // without a retry policy the request keeps the default Volley assigns.
        Request<?> newReq = new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
        if (null != mDefaultRetryPolicy) {
            newReq.setRetryPolicy(mDefaultRetryPolicy);
        }
        return newReq;
    }

    private void handleResponse(String headerStr, String s) {
        // The log lines are built only when logging is enabled.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mMethod);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mRequestUrl);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + headerStr);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (s != null ? s : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
        }

        // With no success listener the body is dropped after logging.
        if (mListener != null) {
            mListener.onResponse(s);
        }
    }

    private void handleError(String headerStr, VolleyError volleyError) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mMethod);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mRequestUrl);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + headerStr);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (volleyError != null ? volleyError.getMessage() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
        }

        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(volleyError);
        }
    }

    private static class GETNetBuilder extends AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public GETNetRequest build() {
            // Only the URL is checked; mRequestData may stay null, which the log lines guard
            // against.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(TextResources.getText(""));
            }
            return new GETNetRequest(this);
        }
    }
}

/*
 * Builds and queues JSON requests, POST by default, whose success result is a parsed JSONObject.
 * requestBuilder fetches the shared queue from NetWorker and hands back a NetRequestBuilder, whose
 * build() fills in an empty payload, insists on a URL and passes itself to the constructor, which
 * copies the settings. request() and requestOpen() differ only in which EncodeUtils code signs the
 * header; both build the header and the service-format body, give them to createRequest, and add
 * the resulting StarbabaJsonObjectRequest to the queue. Its callbacks log the exchange and then
 * forward to the caller's listeners.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public class NetRequest {
    protected static final String TAG = TextResources.getText("");
    protected Context mContext;

    protected RequestQueue mRequestQueue;

    protected DefaultRetryPolicy mDefaultRetryPolicy;

    protected Response.Listener<JSONObject> mListener;

    protected Response.ErrorListener mErrorListener;

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    @NonNull
    protected String mRequestUrl;
    protected int mSuccessCode;

    protected int mMethod;

    /**
     * Reached through NetRequestBuilder.build(), which has already substituted an empty payload
     * and checked the URL.
     */
    protected NetRequest(NetRequestBuilder builder) {
        mRequestData = builder.requestData;
        mRequestArray = builder.requestArray;
        mRequestUrl = builder.requestUrl;
        mListener = builder.listener;
        mErrorListener = builder.errorListener;
        mContext = builder.context;
        mDefaultRetryPolicy = builder.retryPolicy;
        mRequestQueue = builder.requestQueue;
        mMethod = builder.method;
        mSuccessCode = builder.successCode;

    }

    /**
     * Unlike GETNetRequest, these log calls are not wrapped in a LogUtils.isLogEnable() check; a
     * missing listener just drops the parsed response.
     */
    private void handleResponse(String headerStr, JSONObject response) {
        LogUtils.logv(TAG, TextResources.getText(""));
        LogUtils.logv(TAG, TextResources.getText(""));
        LogUtils.logv(TAG, TextResources.getText("") + mMethod);
        LogUtils.logv(TAG, TextResources.getText("") + mRequestUrl);
        LogUtils.logv(TAG, TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
        LogUtils.logv(TAG, TextResources.getText("") + headerStr);
        LogUtils.logv(TAG, TextResources.getText("") + (response != null ? response.toString() : ""));
        LogUtils.logv(TAG, TextResources.getText(""));

        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private void handleError(String headerStr, VolleyError volleyError) {
        LogUtils.logv(TAG, TextResources.getText(""));
        LogUtils.logv(TAG, TextResources.getText(""));
        LogUtils.logv(TAG, TextResources.getText("") + mMethod);
        LogUtils.logv(TAG, TextResources.getText("") + mRequestUrl);
        LogUtils.logv(TAG, TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
        LogUtils.logv(TAG, TextResources.getText("") + headerStr);
        LogUtils.logv(TAG, TextResources.getText("") + (volleyError != null ? volleyError.getMessage() : ""));
        LogUtils.logv(TAG, TextResources.getText(""));

        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(volleyError);
        }
    }

    /**
     * Each call builds a fresh builder using the queue that NetWorker returns for this context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return NetRequestBuilder.create(context, requestQueue);
    }


    /**
     * The method and success code from the builder are passed into StarbabaJsonObjectRequest,
     * which decides how they are applied.
     */
    protected Request<?> createRequest(final String headerStr, JSONObject dataJson) {
        Response.Listener<JSONObject> listener = response -> handleResponse(headerStr, response);
        Response.ErrorListener errorListener = volleyError -> handleError(headerStr, volleyError);

        Request<JSONObject> newReq = new StarbabaJsonObjectRequest(mMethod, mRequestUrl, dataJson,
                headerStr, listener, errorListener, mSuccessCode);
        if (null != mDefaultRetryPolicy) {
            newReq.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Fallback policy: 30000 ms initial timeout, one retry, backoff multiplier 1.0; Volley
            // grows the timeout by itself times the multiplier, so the retry waits 30000 + 30000 =
            // 60000 ms.
            newReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        }

        LogUtils.logv(TAG, TextResources.getText(""));
        LogUtils.logv(TAG, TextResources.getText(""));
        LogUtils.logv(TAG, TextResources.getText("") + mMethod);
        LogUtils.logv(TAG, TextResources.getText("") + mRequestUrl);
        // Chooses by nullness alone, so an empty array is logged here even though transformJson
        // then builds the body from mRequestData.
        if (null != mRequestArray) {
            LogUtils.logv(TAG, TextResources.getText("") + mRequestArray.toString());
        } else {
            LogUtils.logv(TAG, TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
        }
        LogUtils.logv(TAG, TextResources.getText("") + headerStr);
        LogUtils.logv(TAG, TextResources.getText(""));

        return newReq;
    }


    /**
     * Signs the header with EncodeUtils.barCode; a JSONException is caught and printed, leaving
     * nothing queued and no listener called.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(transformHeader(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pipeline as request() except the header code comes from EncodeUtils.openBarCode.
     */
    public final void requestOpen() {
        try {
            Request<?> request = createRequest(transformHeader(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the timestamp before computing the code so the code covers it, then stores the code and
     * hands the finished head to SecureVerifier before serializing.
     */
    protected String transformHeader(boolean isOpen) throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        long time = System.currentTimeMillis();
        pheadJson.put(TextResources.getText(""), time);
        String barCode;
        if (isOpen) {
            barCode = EncodeUtils.openBarCode(pheadJson);
        } else {
            barCode = EncodeUtils.barCode(pheadJson);
        }
        pheadJson.put(TextResources.getText(""), barCode);
        SecureVerifier.SecureVerifyAdHead(pheadJson);// 验签
        return pheadJson.toString();
    }

    /**
     * Uses the array only when it is non-null and non-empty; for a request made by build(),
     * mRequestData is never null, so the fallback always has an object, at least an empty one.
     */
    protected JSONObject transformJson() {
        JSONObject transform = null;
        // 转成service 数据格式
        if (null != mRequestArray && mRequestArray.length() > 0) {
            transform = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            transform = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        return transform;
    }

    // 这是个建造者的实现，辅助构造NetRequest请求
    public static class NetRequestBuilder {
        private JSONObject requestData;
        private JSONArray requestArray;
        private Context context;
        private String requestUrl;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private DefaultRetryPolicy retryPolicy;
        private RequestQueue requestQueue;
        /**
         * Defaults: POST method, and success code 0 unless SuccessCode() is called.
         */
        private int method = Request.Method.POST;
        private int successCode = 0;

        /*
         * 构造方法设成private以阻止外部构造本实例
         */
        private NetRequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * Package-private factory that pairs the context with the queue, since the constructor is
         * private.
         */
        static NetRequestBuilder create(Context context, RequestQueue requestQueue) {
            NetRequestBuilder obj = new NetRequestBuilder(context);
            obj.requestQueue = requestQueue;
            return obj;
        }

        public NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * A non-empty JsonArray, whether set before or after this, takes precedence over this
         * object when the body is built.
         */
        public NetRequestBuilder Json(JSONObject data) {
            requestData = data;
            return this;
        }

        public NetRequestBuilder JsonArray(JSONArray data) {
            requestArray = data;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.method = method;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            this.successCode = successCode;
            return this;
        }

        public NetRequestBuilder Url(String url) {
            this.requestUrl = url;
            return this;
        }

        /**
         * Fills a missing payload into the builder itself, so a second build() reuses that same
         * empty JSONObject; a null URL throws IllegalArgumentException.
         */
        public NetRequest build() {
            // 参数检查
            if (requestData == null) {
                this.requestData = new JSONObject();
            }

            if (requestUrl == null) {
                throw new IllegalArgumentException(TextResources.getText(""));
            }
            return new NetRequest(this);
        }


        /**
         * Leaving this unset, or passing null, makes createRequest apply the 30-second
         * single-retry fallback.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy r) {
            this.retryPolicy = r;
            return this;
        }

    }
}

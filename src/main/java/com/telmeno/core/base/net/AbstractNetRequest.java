/*
 * Provides a generic base for queued network requests that are configured through a fluent
 * builder. A concrete builder collects the URL, JSON payload or array, listeners, method, success
 * code, retry policy, context and queue, and the protected constructor copies them into fields.
 * request() builds a signed header string and a service-format JSON body, passes both to the
 * subclass's createRequest, and adds the returned Volley request to the queue. The
 * self-referencing parameter T ties each builder to the concrete request type its build() returns,
 * and U is the type the success listener receives.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {
    protected static final String TAG = TextResources.getText("");

    protected Response.Listener<U> mListener;

    protected Response.ErrorListener mErrorListener;

    protected Context mContext;

    protected DefaultRetryPolicy mDefaultRetryPolicy;

    protected RequestQueue mRequestQueue;

    /**
     * When mRequestArray is non-null and non-empty, transformJson builds the body from it and
     * mRequestData is ignored.
     */
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    @NonNull
    protected String mRequestUrl;
    protected int mSuccessCode;
    protected int mMethod;

    /**
     * Copies the builder's references once, so later setter calls on the builder leave this
     * request unchanged, though both still point at the same JSON objects and listeners.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }


    // 抽象方法，返回任意的Request实例，由子类来实现
    protected abstract Request<?> createRequest(final String headerStr, JSONObject dataJson);

    /**
     * Final so every subclass goes through the same sequence; a JSONException while building the
     * header is caught and printed, in which case nothing is queued and neither listener is
     * called.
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
     * The timestamp is put into the head object before the code is computed, so the code covers
     * it, and the code is stored afterwards; request() here always passes false, so this class
     * only uses EncodeUtils.barCode.
     */
    protected String transformHeader(boolean isOpen) throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        long time = TimeCompat.currentTimeMillis();
        pheadJson.put(TextResources.getText(""), time);
        String barCode;
        if (isOpen) {
            barCode = EncodeUtils.openBarCode(pheadJson);
        } else {
            barCode = EncodeUtils.barCode(pheadJson);
        }
        pheadJson.put(TextResources.getText(""), barCode);
        // Runs after both puts so the verifier sees the finished head object.
        SecureVerifier.SecureVerifyAdHead(pheadJson);// 验签
        return pheadJson.toString();
    }

    /**
     * For example, an empty JSONArray plus Json(obj) takes the object branch, and with neither set
     * getParamJsonObject receives null.
     */
    protected JSONObject transformJson() {
        JSONObject transform = null;
        // 转成service 数据格式
        if (mRequestArray != null && mRequestArray.length() > 0) {
            transform = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            transform = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        return transform;
    }

    // 这是一个泛型的静态抽象类，容许其子类像建造者模式一样完成实例的构造
    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected RequestQueue mRequestQueue;

        protected Context mContext;
        /**
         * POST unless Method() is called.
         */
        protected int mMethod = Request.Method.POST;
        protected int mSuccessCode;

        /**
         * Protected so only concrete builders can be created; context and queue are fixed here and
         * have no setters.
         */
        protected AbstractNetRequestBuilder(Context context, RequestQueue queue) {
            this.mContext = context;
            this.mRequestQueue = queue;
        }

        /**
         * Setters return the base builder type, so a chain ends in the subclass's build(), which
         * returns T.
         */
        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject data) {
            mRequestData = data;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray data) {
            mRequestArray = data;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> SuccessCode(int code) {
            mSuccessCode = code;
            return this;
        }


        public AbstractNetRequestBuilder<T, U> Url(String requestUrl) {
            mRequestUrl = requestUrl;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }


        // 抽象方法，由子类完成实例的最后构造
        abstract public T build();
    }
}

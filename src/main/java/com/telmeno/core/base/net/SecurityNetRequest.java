/*
 * Sends a JSON request whose body is passed through EncodeUtils; the reply is decoded and then
 * unwrapped by its status code. requestBuilder returns a builder bound to the shared NetWorker
 * queue. createRequest wraps the configured data in a SecurityJsonObjectRequest, which encodes the
 * body and sends the tag as a header. That request then decodes the reply, checks its code and
 * parses the payload into a JSONObject. Success and error callbacks pass through logging helpers
 * before they reach the listeners stored on the base request.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Requests built here expect the success code 0, the value SecurityJsonObjectRequest treats as
     * success.
     */
    protected SecurityNetRequest(final AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    @Override
    protected Request<?> createRequest(final String requestTag, JSONObject requestData) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject respond) {
                logAndDeliverResponse(requestTag, respond);
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logAndDeliverError(requestTag, error);
            }
        };
        // requestTag goes into the signature slot, so when it is non-empty it becomes the only
        // request header.
        Request<String> result = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestData, requestTag, listener, errorListener, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            result.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // The fallback policy is a 30 s timeout with one retry and a multiplier of 1.0. Under
            // Volley's backoff the retry therefore waits up to 60 s.
            result.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        // Logs only when logging is on; when mRequestArray is set it is logged in place of
        // mRequestData.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mMethod);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mRequestUrl);
            if (mRequestArray != null) {
                LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mRequestArray.toString());
            } else {
                LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + requestTag);
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
        }
        return result;
    }


    /**
     * Logs method, URL, body, tag and the unwrapped payload, then forwards the payload to
     * mListener if one is set.
     */
    private void logAndDeliverResponse(String requestTag, JSONObject respond) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mMethod);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mRequestUrl);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + requestTag);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (respond != null ? respond.toString() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
        }
        if (null != mListener) {
            mListener.onResponse(respond);
        }
    }

    /**
     * The error may be a StarbabaServerError that carries the server's code and message, or a
     * ParseError from decoding.
     */
    private void logAndDeliverError(String requestTag, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mMethod);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + mRequestUrl);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + requestTag);
            LogUtils.logv(TextResources.getText(""), TextResources.getText("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(TextResources.getText(""), TextResources.getText(""));
        }
        if (null != mErrorListener) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Every builder made here targets the shared queue from NetWorker.getRequestQueue.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(final Context context) {
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    private static class SecurityBuilder extends AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(final Context context, final RequestQueue requestQueue) {
            super(context, requestQueue);
        }


        @Override
        public SecurityNetRequest build() {
            // A missing body becomes an empty JSON object, so the encoder still receives "{}".
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // The URL is mandatory; build throws here rather than create a request with no target.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(TextResources.getText(""));
            }
            return new SecurityNetRequest(this);
        }
    }

    /**
     * Typed as String so that decoding, code checking and unwrapping all work on raw text. Only
     * the last step, deliverParsed, turns the payload into a JSONObject.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        public static final int STATUS_SUCCESS = 0;
        private int successCode = STATUS_SUCCESS;
        private String signature;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String signature,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            // The JSON text is encoded first, and the encoded string becomes the body that
            // JsonRequest sends.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            deliverParsed(listener, errorListener, response);
                        }
                    },
                    errorListener);
            if (LogUtils.isLogEnable()) {
            	LogUtils.logv(TextResources.getText(""), TextResources.getText("") + EncodeUtils.encode(jsonRequest.toString()));
			}
            this.successCode = successCode;
            this.signature = signature;
            // If the signature parses as JSON, one key is removed and the rest is serialized
            // again. A non-JSON signature throws JSONException, which is ignored, and the value is
            // kept as given.
            try {
                JSONObject obj = new JSONObject(signature);
                if (obj != null && obj.has(TextResources.getText(""))) {
                    obj.remove(TextResources.getText(""));
                    this.signature = obj.toString();
                }
            } catch (JSONException e) {
            }
        }

        /**
         * Parses the payload text produced by deliverResponse. Text that is not a JSON object goes
         * to the error listener as a VolleyError; with no listener set, nothing happens.
         */
        private static void deliverParsed(Response.Listener listener, Response.ErrorListener errorListener, String response) {
            if(listener != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    listener.onResponse(result);
                } catch(JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty signature replaces the whole header map with that single entry;
            // otherwise Volley's default headers are used.
            if (!TextUtils.isEmpty(signature)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(TextResources.getText(""), signature);
                return map;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are turned into text with the platform default charset and then
                // decoded. Any failure, including one from the decoder, becomes a ParseError.
                String jsonString =
                        EncodeUtils.decode(new String(response.data));
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception je) {
                return Response.error(new ParseError(je));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            String log = TextResources.getText("") + response;
            LogUtils.logi(TextResources.getText(""), log);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 for a missing code, which matches a success code of 0, so a
                // reply without a code counts as success.
                int code = jsonObject.optInt(TextResources.getText(""));
                if (code == this.successCode) {
                    // The data field is passed on as text. A nested object is serialized to JSON
                    // text, which deliverParsed parses again. An absent field yields "", which
                    // fails to parse and reaches the error listener.
                    super.deliverResponse(jsonObject.optString(TextResources.getText("")));
                } else {
                    String message = jsonObject.optString(TextResources.getText(""));
                    // Any other code becomes a StarbabaServerError that carries the code and the
                    // server message, delivered to the error listener.
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(code);
                    error.setMessage(message);
                    this.deliverError(error);
                }
            } catch (Exception ex) {
                if (LogUtils.isLogEnable()) {
                    ex.printStackTrace();
                }
                // Unparseable text becomes a ParseError that keeps the original stack trace.
                ParseError error = new ParseError(ex);
                error.setStackTrace(ex.getStackTrace());
                this.deliverError(error);
            }
        }

        @Override
        public String getBodyContentType() {
            return TextResources.getText("");
        }
    }
}

/*
 * Volley JSON object request that sends a plain JSON body and unwraps the reply by status code.
 * parseNetworkResponse unzips the reply bytes with FileUtil.getUnZipString and parses a
 * JSONObject. deliverResponse compares its code field with the success code. On a match it passes
 * the nested data object to the listener; otherwise it raises a StarbabaServerError. getHeaders
 * sends the signature as the only header when it is set.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

/**
 * 自定义JsonObject请求
 */
public class StarbabaJsonObjectRequest extends JsonObjectRequest {
    /**
     * These are codes the server puts in the code field; only successCode is compared in this
     * class.
     */
    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_REGISTER = -4;

    private int successCode = STATUS_SUCCESS;
    private String signature;

    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, String signature, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This constructor sets the success code to STATUS_SUCCESS (0).
        this(method, url, jsonRequest, signature, listener, errorListener, STATUS_SUCCESS);
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty signature is returned as the only header, dropping the defaults; the GZIP
        // subclass copies this map before adding to it.
        if (!TextUtils.isEmpty(signature)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(TextResources.getText(""), signature);
            return map;
        }
        return super.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any unzip or JSON error becomes a ParseError, which Volley delivers to the error
            // listener.
            String jsonString = FileUtil.getUnZipString(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     String signature, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.signature = signature;
        try {
            // A null signature skips parsing. A JSON signature has one key removed before it is
            // used as the header; a non-JSON one is kept as is after the exception is logged.
            JSONObject obj = signature != null ? new JSONObject(signature) : null;
            if (obj != null && obj.has(TextResources.getText(""))) {
                obj.remove(TextResources.getText(""));
                this.signature = obj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.successCode = successCode;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        String log = TextResources.getText("") + response;
        LogUtils.logi(TextResources.getText(""), log);
        try {
            // A missing code reads as 0, so with the default success code a reply without one
            // counts as success.
            int code = response.optInt(TextResources.getText(""));
            if (code == this.successCode) {
                // optJSONObject returns null when the data field is absent or not an object, so
                // the listener can receive null.
                super.deliverResponse(response.optJSONObject(TextResources.getText("")));
            } else {
                String message = response.optString(TextResources.getText(""));
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(code);
                error.setMessage(message);
                // A code that doesn't match becomes a StarbabaServerError with the server's code
                // and message.
                this.deliverError(error);
            }
        } catch (Exception ex) {
            if (LogUtils.isLogEnable()) {
                ex.printStackTrace();
            }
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

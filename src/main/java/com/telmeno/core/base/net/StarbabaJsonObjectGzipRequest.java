/*
 * Sends its JSON body GZIP-compressed and adds one header on top of the parent's headers. Response
 * unzipping, status-code checks and unwrapping are inherited from StarbabaJsonObjectRequest
 * unchanged.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telmeno.core.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.TextResources;

/**
 * 自定义JsonObject请求
 * 使用Gzip算法压缩post的数据
 *
 */
public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {
    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String signature,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, signature, listener, errorListener);
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String signature,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, signature, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // Compresses the serialized JSON bytes that the parent produces.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies into a new HashMap because the parent may return Volley's immutable empty map,
        // which would reject put.
        Map<String, String> map = new HashMap<String, String>(super.getHeaders());
        map.put(TextResources.getText(""), TextResources.getText(""));
        return map;
    }
}

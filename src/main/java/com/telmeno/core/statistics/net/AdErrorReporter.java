/*
 * Builds a JSON body with one field per argument (request type, ad id, form, point and error text)
 * and sends it via BaseNetController to an endpoint under this controller's function name. The
 * caller's listeners receive the outcome directly, with no caching or retry.
 */
package com.telmeno.core.statistics.net;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

/**
 * 上报广告错误
 */
public class AdErrorReporter extends BaseNetController {

    public AdErrorReporter(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return TextResources.getText("");
    }

    public void reportAdError(int requestType, String adId, String adForm, String adPoint, String error,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        // If put fails the exception is only printed and the request still goes out with the
        // fields added so far; a null String argument is left out because JSONObject.put with null
        // removes the key.
        try {
            params.put(TextResources.getText(""), requestType);
            params.put(TextResources.getText(""), adId);
            params.put(TextResources.getText(""), adForm);
            params.put(TextResources.getText(""), adPoint);
            params.put(TextResources.getText(""), error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(TextResources.getText("")))
                .Json(params)
                .Success(listener)
                .Fail(errorListener)
                .build()
                .request();
    }
}

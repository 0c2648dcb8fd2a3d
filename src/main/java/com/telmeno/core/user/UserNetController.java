/*
 * Package-private client for the user endpoints: fetch user info, add coins and subtract coins.
 * Every call goes through request, which sends a JSON body to getUrl(path) under this controller's
 * function name and passes the Volley listeners straight through, so callers see raw JSONObject
 * responses. Add and subtract share one body built by coinParams with amount, source type and tip;
 * only the path differs.
 */
package com.telmeno.core.user;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

/**
 * 用户模块的请求: 用户信息, 加金币, 减金币
 */
public class UserNetController extends BaseNetController {

    UserNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return TextResources.getText("");
    }

    void getUserInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        // User info is requested with an empty JSON object as the body.
        request(TextResources.getText(""), new JSONObject(), successListener, failListener);
    }

    void addCoin(int amount, int coinSourceType, String tip,
                 Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        request(TextResources.getText(""), coinParams(amount, coinSourceType, tip), successListener, failListener);
    }

    void subtractCoin(int amount, int coinSourceType, String tip,
                      Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        request(TextResources.getText(""), coinParams(amount, coinSourceType, tip), successListener, failListener);
    }

    private static JSONObject coinParams(int amount, int coinSourceType, String tip) {
        JSONObject param = new JSONObject();
        try {
            param.put(TextResources.getText(""), amount);
            param.put(TextResources.getText(""), coinSourceType);
            param.put(TextResources.getText(""), tip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    private void request(String path, JSONObject param,
                         Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        requestBuilder().Url(getUrl(path))
                .Json(param)
                .Success(successListener)
                .Fail(failListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}

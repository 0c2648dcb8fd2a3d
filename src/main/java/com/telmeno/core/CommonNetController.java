/*
 * Sends three user requests (POST, GET and PUT) through the BaseNetController request builder,
 * each to a URL that getUrl builds from a path. Results go to the Volley success and error
 * listeners the caller passes in. Each method builds a JSON body and then chains builder calls
 * ending in build().request(). Any exception while building or dispatching is logged and
 * swallowed, so callers never see it thrown. getFunName supplies the base class with this
 * controller's function name.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.TextResources;

public class CommonNetController extends BaseNetController {
    /**
     * The runtime simple class name is used as the log tag, so subclasses log under their own
     * name.
     */
    private final String tag = getClass().getSimpleName();

    public CommonNetController(Context context) {
        super(context);
    }

    public void sendPost(int userId, int coin, String nickname, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(TextResources.getText(""));
        try {
            JSONObject content = new JSONObject();
            content.put(TextResources.getText(""), userId);
            // The coin field is sent only for positive amounts; zero or negative coin is left out
            // of the POST body, whereas sendPut always includes it.
            if (coin > 0) {
                content.put(TextResources.getText(""), coin);
            }
            content.put(TextResources.getText(""), nickname);
            requestBuilder().Url(url).Json(content).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception ex) {
            LogUtils.loge(tag, ex);
            ex.printStackTrace();
        }
    }

    public void sendGet(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(TextResources.getText(""));
        try {
            // The GET request still hands an empty JSON object to the builder.
            JSONObject content = new JSONObject();
            requestBuilder().Url(url).Json(content).Success(success).Fail(fail).Method(Request.Method.GET).build().request();
        } catch (Exception ex) {
            LogUtils.loge(tag, ex);
            ex.printStackTrace();
        }
    }

    public void sendPut(int userId, int coin, String nickname, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(TextResources.getText(""));
        try {
            JSONObject content = new JSONObject();
            content.put(TextResources.getText(""), userId);
            content.put(TextResources.getText(""), coin);
            content.put(TextResources.getText(""), nickname);
            requestBuilder().Url(url).Json(content).Success(success).Fail(fail).Method(Request.Method.PUT).build().request();
        } catch (Exception ex) {
            LogUtils.loge(tag, ex);
            ex.printStackTrace();
        }
    }

    /**
     * Hook the base class calls to get this controller's function name.
     */
    @Override
    protected String getFunName() {
        return TextResources.getText("");
    }
}

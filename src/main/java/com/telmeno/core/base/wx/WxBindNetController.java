/*
 * Sends the Wx account binding request. bindWx packs four values into a JSON body and posts it to
 * a fixed path, with the URL built against the host returned by NetSeverUtils.getHostCommerceNew.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONObject;

import unnamed.TextResources;

public class WxBindNetController extends BaseNetController {

    private static final String bindWxPath = TextResources.getText("");

    /**
     * Protected, so only classes in this package or subclasses can create it.
     */
    protected WxBindNetController(Context context) {
        super(context);
    }

    public void bindWx(String openId, String accessToken, String nickName, String unionId,
        Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {

        JSONObject param = new JSONObject();
        // If a put fails, the error is printed and the request is still sent with the fields added
        // so far.
        try {
            param.put(TextResources.getText(""), openId);
            param.put(TextResources.getText(""), accessToken);
            param.put(TextResources.getText(""), nickName);
            param.put(TextResources.getText(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(getUrl(bindWxPath))
            .Json(param)
            .Success(successListener)
            .Fail(failListener)
            .Method(Request.Method.POST)
            .build()
            .request();
    }

    @Override
    protected String getFunName() {
        return TextResources.getText("");
    }

    @Override
    protected String getUrl(String path, String ver) {
        // Joins path and version onto the host from NetSeverUtils.getHostCommerceNew.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), path, ver);
    }

}

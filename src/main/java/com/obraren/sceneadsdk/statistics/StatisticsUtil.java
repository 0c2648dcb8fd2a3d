/*
 * Stamps an ad path, its name and detail taken from an AdPathInfo, onto outgoing data in one of
 * two forms. The data is either a JSON event string, where the path goes inside a nested object,
 * or an action URL, where it goes into query parameters. Both helpers are static and stateless.
 */
package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.adpath.AdPathInfo;

import unnamed.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtil {
    public static String insertAdPathToLaunchJson(String eventJson, AdPathInfo adPathInfo) {
        String keyInner = StringDecoder.decode("");
        // 解析传入的 json，出错时原样返回
        try {
            //第一层
            JSONObject jsonObject = new JSONObject(eventJson);
            //拿到第二层的 JSONObject
            JSONObject jsonObjectInner = jsonObject.optJSONObject(keyInner);
            // An existing nested object is reused, so its other fields survive and only the two
            // path keys are overwritten. A missing or non-object value is replaced by a new
            // object.
            if (jsonObjectInner == null) {
                //没有的话创建一个
                jsonObjectInner = new JSONObject();
            }
            String keyPathName = StringDecoder.decode("");
            jsonObjectInner.put(keyPathName, adPathInfo.getPathName());
            String keyPathDetail = StringDecoder.decode("");
            jsonObjectInner.put(keyPathDetail, adPathInfo.getPathDetail());
            //最后塞回到第一层
            jsonObject.put(keyInner, jsonObjectInner);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return eventJson;
    }

    public static String insertAdPathToUrl(String actionUrl, AdPathInfo adPathInfo) {
        // A null or empty URL is returned before parsing, so no query string is built for it.
        if (TextUtils.isEmpty(actionUrl)) {
            return actionUrl;
        }

        Uri.Builder appendedUrl = Uri.parse(actionUrl)
                .buildUpon();
        String pathName = adPathInfo.getPathName();
        // appendQueryParameter adds to the query and does not replace anything, so a URL that
        // already has this parameter ends up carrying it twice.
        appendedUrl.appendQueryParameter(StringDecoder.decode(""), pathName);
        String pathDetail = adPathInfo.getPathDetail();
        appendedUrl.appendQueryParameter(StringDecoder.decode(""), pathDetail);
        return appendedUrl.toString();
    }
}

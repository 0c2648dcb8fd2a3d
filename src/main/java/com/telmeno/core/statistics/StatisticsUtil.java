/*
 * Writes a SceneAdPath's activity entrance and source either into the nested statistics object of
 * a launch JSON string or into a URL's query, returning the altered text.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public class StatisticsUtil {

    public static String insertAdPathToLaunchJson(String src, SceneAdPath sceneAdPath) {
        try {
            JSONObject parent = new JSONObject(src);
            JSONObject statistics = parent.optJSONObject(TextResources.getText(""));
            // When src has no nested statistics object a new one is made, and the put below
            // attaches it; invalid JSON returns src unchanged.
            if (statistics == null) {
                statistics = new JSONObject();
            }
            statistics.put(TextResources.getText(""), sceneAdPath.getActivityEntrance());
            statistics.put(TextResources.getText(""), sceneAdPath.getActivitySource());
            parent.put(TextResources.getText(""), statistics);
            return parent.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return src;
    }
    public static String insertAdPathToUrl(String url, SceneAdPath sceneAdPath) {
        // An empty or null URL is returned as is; otherwise both path values are appended after
        // any existing query parameters.
        if (TextUtils.isEmpty(url)) return url;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        String entrance = sceneAdPath.getActivityEntrance();
        builder.appendQueryParameter(TextResources.getText(""), entrance);
        String source = sceneAdPath.getActivitySource();
        builder.appendQueryParameter(TextResources.getText(""), source);
        return builder.toString();
    }
}

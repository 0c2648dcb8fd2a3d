/*
 * Routes a launch request given as a JSON string. launch first applies the optional
 * back-navigation part: it sets the back route on AdCore, records page-entry statistics and may
 * reopen the main activity. It then offers the string to two static handlers found by reflection
 * at class load, and falls back to FallbackRouter when neither reports it handled. makeLaunch
 * builds such a string from a target and a back JSON, and the inject methods copy launch or back
 * data into Intent extras.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FallbackRouter;
import unnamed.StringDecoder;

public class LaunchUtils {

    static {
        try {
            Class<?> launch = Class.forName(StringDecoder.decode(""));
            sLaunch2 = launch.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {
        }

        try {
            Class<?> launch = Class.forName(StringDecoder.decode(""));
            sLaunchContent = launch.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {
        }
    }

    /**
     * These fields have no initializer, so the values set by the static block above stay in place;
     * adding "= null" here would erase them.
     */
    private static Method sLaunch2;
    private static Method sLaunchContent;

    public static void injectBackRouteIntoIntent(Intent intent, JSONObject backJson) {
        if (intent == null || backJson == null) {
            return;
        }

        // optString gives an empty string when the key is missing, so the extra is always put,
        // possibly as an empty string.
        String backRoute = backJson.optString(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), backRoute);
    }

    public static void injectLaunchTypeToIntent(Intent intent, String launchType, String url) {
        if (intent == null || TextUtils.isEmpty(launchType)) {
            return;
        }

        intent.putExtra(StringDecoder.decode(""), launchType);

        if (!TextUtils.isEmpty(url)) {
            // The url extra is added only when non-empty, so receivers may find it absent.
            intent.putExtra(StringDecoder.decode(""), url);
        }
    }

    public static void launch(Context context, String launch) {
        // 注入从哪个页面来的
        try {
            // Invalid JSON or any failure in this block is swallowed; the raw string is still
            // passed to the handlers below.
            JSONObject launchObj = new JSONObject(launch);
            JSONObject backJson = launchObj.optJSONObject(StringDecoder.decode(""));
            if (backJson != null) {
                String backRoute = backJson.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(backRoute)) {
                    AdCore.setBackRoute(backRoute);
                }
                String fromPageInfo =
                        backJson.optString(StringDecoder.decode(""));
                StatisticsManager.recordPageEnterFrom(fromPageInfo);
                boolean hasBack = backJson.optBoolean(StringDecoder.decode(""), false);
                if (hasBack && AdCore.getParams() != null
                        && AdCore.getParams().getMainActivityClass() != null) {
                    Intent main = new Intent(context, AdCore.getParams().getMainActivityClass());
                    // NEW_TASK is needed because context may not be an Activity.
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                }
            }
        } catch (Exception ignored) {
        }

        boolean hasHandle = false;
        try {
            if (sLaunch2 != null) {
                // invoke with a null receiver works only for static methods; a null Boolean result
                // throws during unboxing, is caught, and leaves hasHandle false.
                hasHandle = (Boolean) sLaunch2.invoke(null, context, launch);
            }
        } catch (Exception ignored) {
        }

        if (!hasHandle) {
            try {
                if (sLaunchContent != null) {
                    hasHandle = (Boolean) sLaunchContent.invoke(null, context, launch);
                }
            } catch (Exception ignored) {
            }
        }

        if (!hasHandle) {
            FallbackRouter.handleFallback(context, launch);
        }
    }

    public static String makeLaunch(String to, String back) {
        JSONObject launch = new JSONObject();
        try {
            launch.put(StringDecoder.decode(""), to);
            // If back is not valid JSON, the exception is caught after the target was already put,
            // so the result carries only the target.
            launch.put(StringDecoder.decode(""), new JSONObject(back));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return launch.toString();
    }
}

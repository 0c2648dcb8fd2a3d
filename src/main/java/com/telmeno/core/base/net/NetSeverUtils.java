/*
 * Builds the pieces that server requests need: host texts chosen by the scene-ad service's network
 * mode, request URLs ending in a timestamp parameter, JSON wrappers around bodies, and a common
 * header object of device, app, channel and user fields. Services are fetched from ModuleService
 * on each call, and the class holds no fields of its own. A caller passes a host from one of the
 * getters to getUrl or getWebUrl. It builds the body with getPheadJson and getParamJsonObject or
 * getParamJsonArray, and parseParamJsonObject reads one keyed object back out of a JSON object.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

/**
 * 服务器请求的工具类，包含生成head和url等内容
 *
 */
public class NetSeverUtils {

    /**
     * Fetched from ModuleService every time it is called; nothing is cached here.
     */
    private static IModuleSceneAdService getSceneAdService(){
        return ModuleService.getService(IModuleSceneAdService.class);
    }
    /**
     * Prefers the scene service's mid info device id and falls back to Machine.getAndroidId only
     * when that id is null or empty. Unlike getPheadJson, it does not consult isDisableAndroidId.
     */
    public static String getAndroidId(Context context) {

        String deviceId = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    /**
     * Picks the host text by network mode: 0, 2 and 3 each have a branch, and any other mode takes
     * the last one. getNetMode is called again for each comparison, so mode 3 costs three calls.
     */
    public static String getBaseHost() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }

    /**
     * Same mode selection as getBaseHost, for a second host.
     */
    public static String getHost2() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }

    /**
     * Same four-way mode selection, for a third host.
     */
    public static String getHost3() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }

    /**
     * Same four-way mode selection as the other host getters.
     */
    public static String getHostCommerceNew() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }

    /**
     * Same four-way mode selection as the other host getters.
     */
    public static String getHostSdkYingzhong() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }

    /**
     * Same four-way mode selection as the other host getters.
     */
    public static String getHostXmsensors() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }


    /**
     * Only two cases here: mode 0, and every other mode, including 2 and 3.
     */
    public static String getHuSanHost() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }


    /**
     * Same four-way mode selection as the other host getters.
     */
    public static String getJPush() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }

    /**
     * Wraps the array under a single key in a new object. If put throws, the exception is dropped
     * and an empty object is returned.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TextResources.getText(""), jsonArray);
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Returns a new object holding the given one under a single key. If put throws, jsonObject is
     * never reassigned, so the caller gets its input back unwrapped.
     */
    public static JSONObject getParamJsonObject(JSONObject jsonObject) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(TextResources.getText(""), jsonObject);
            jsonObject = wrapper;
        } catch (Exception e) {
        }

        return jsonObject;
    }


    /**
     * Returns an empty object when context is null; otherwise fills device, app, channel and user
     * fields.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService sceneService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);

        if (null != context) {
            try {
                String deviceId;
                // When the android id is disabled, the id comes from a text resource instead of
                // the scene service or Machine.
                if (!sceneService.isDisableAndroidId()) {
                    deviceId = sceneService.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = Machine.getAndroidId(context);
                    }
                } else {
                    deviceId = TextResources.getText("");
                }
                // The inner try blocks keep a failure in encryption, hashing or IMEI reading from
                // skipping the fields that follow.
                try {
                    // An empty id gives "" for both the encrypted field and the MD5 field, instead
                    // of an encrypted or hashed empty value.
                    String androidid = TextUtils.isEmpty(deviceId) ? "" : AESUtils.encrypt(deviceId);
                    jsonObject.put(TextResources.getText(""), androidid);
                    String androidIdMd5 = TextUtils.isEmpty(deviceId) ? "" : EncodeUtils.md5(deviceId);
                    jsonObject.put(TextResources.getText(""), androidIdMd5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String deviceImei = Machine.getIMEI(context);
                    // The IMEI is sent only in AES-encrypted form, or as "" when Machine returns
                    // nothing.
                    deviceImei = TextUtils.isEmpty(deviceImei) ? "" : AESUtils.encrypt(deviceImei);
                    jsonObject.put(TextResources.getText(""), deviceImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here, any exception jumps to the outer catches. The fields already put
                // stay, the remaining ones are skipped, and the partly filled object is still
                // returned.
                jsonObject.put(TextResources.getText(""), TextResources.getText(""));
                jsonObject.put(TextResources.getText(""), sceneService.getPrdId());
                jsonObject.put(TextResources.getText(""), sceneService.getActivityChannel());
                jsonObject.put(TextResources.getText(""), sceneService.getCurChannel());
                jsonObject.put(TextResources.getText(""), sceneService.getSDKVersionName());
                jsonObject.put(TextResources.getText(""), sceneService.getSDKVersionCode());
                jsonObject.put(TextResources.getText(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                jsonObject.put(TextResources.getText(""), AppUtils.getAppVersionCode(context, context.getPackageName()));
                jsonObject.put(TextResources.getText(""), sceneService.getAppPversionCode());
                jsonObject.put(TextResources.getText(""), sceneService.getOaId());
                String startFrom = sceneService.getStartFrom();
                // The start source is URL-encoded with the charset named by a text resource. A
                // null or empty value becomes "" without encoding, and an unknown charset throws
                // UnsupportedEncodingException, which is caught below.
                startFrom = !TextUtils.isEmpty(startFrom) ? URLEncoder.encode(startFrom, TextResources.getText("")) : "";
                jsonObject.put(TextResources.getText(""), startFrom);
                jsonObject.put(TextResources.getText(""), Build.BRAND);
                jsonObject.put(TextResources.getText(""), Build.MANUFACTURER);
                jsonObject.put(TextResources.getText(""), Build.MODEL);
                jsonObject.put(TextResources.getText(""), Build.VERSION.RELEASE);
                jsonObject.put(TextResources.getText(""), context.getPackageName());
                String cdid = sceneService.getCdId();
                // The cd id key is added only when its value is non-empty, so receivers must treat
                // it as optional.
                if (!TextUtils.isEmpty(cdid)) {
                    jsonObject.put(TextResources.getText(""), sceneService.getCdId());
                }
                // userService is null-checked, and the user id is added only when a login result
                // exists.
                if (userService != null) {
                    WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                    if (null != wxUserInfo) {
                        jsonObject.put(TextResources.getText(""), wxUserInfo.getUserId());
                    }
                }
                jsonObject.put(TextResources.getText(""), sceneService.getShumeiDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Joins host, module and urlTail with no separator, so "h/", "m/" and "x" give "h/m/x". It
     * then appends one of two separator texts, a parameter name and the current time in
     * milliseconds.
     */
    public static String getUrl(String host, String module, String urlTail) {
        StringBuilder url = new StringBuilder();
        url.append(host);
        url.append(module);
        url.append(urlTail);

        // indexOf searches the whole built URL, host included, and returns -1 when the marker text
        // is absent; that case takes the first separator.
        if (url.indexOf(TextResources.getText("")) == -1) {
            url.append(TextResources.getText(""));
        } else {
            url.append(TextResources.getText(""));
        }
        url.append(TextResources.getText(""));
        // Appending System.currentTimeMillis makes URLs built in different milliseconds differ,
        // e.g. a URL ending in 1700000000000 versus 1700000000001.
        url.append(System.currentTimeMillis());
        return url.toString();
    }


    /**
     * Same four-way mode selection, for the web host used by getWebUrl.
     */
    public static String getWebHost() {

        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 2) {
            return TextResources.getText("");
        } else if (service.getNetMode() == 3) {
            return TextResources.getText("");
        } else {
            return TextResources.getText("");
        }
    }


    /**
     * Plain concatenation, so urlModule must carry any separator itself: web host "h" and "/p"
     * give "h/p".
     */
    public static String getWebUrl(String urlModule) {
        return getWebHost() + urlModule;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject response) {
        // A null response returns null. Otherwise optJSONObject returns null when the key is
        // missing or its value is not a JSON object, hence @Nullable.
        if (response == null) return null;
        return response.optJSONObject(TextResources.getText(""));
    }
}

/*
 * Turns ad events into statistics uploads through a lazily created singleton that holds the
 * application context and an AdErrorReporter. The show and click overloads and the install, video,
 * download and pre-download methods each pass a numeric action type, with or without an extras
 * map, into convertParamsAndUploadStatistic. That method builds one JSONObject from fixed fields,
 * the caller's params, an extras object holding the city, and the stored show and click counts.
 * uploadStatistic then picks an event id from the action type, lifts the fields of one nested
 * object to the top level and hands the result to the third-party statistics uploader. Ad errors
 * go separately to the reporter, whose callbacks only log.
 */
package com.telmeno.core.statistics.net;

import unnamed.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticController {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AdStatisticController instance;

    private Context context;
    private AdErrorReporter reporter;

    private AdStatisticController(Context context) {
        // Keeping the application context means the singleton never holds a caller's Activity
        // alive.
        this.context = context.getApplicationContext();
        reporter = new AdErrorReporter(context.getApplicationContext());
    }

    /**
     * Only the context given on the first call is used; contexts passed to later calls are
     * ignored.
     */
    public static AdStatisticController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatisticController.class) {
                if (instance == null) {
                    instance = new AdStatisticController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The action type codes used across this class are 0 show, 1 click, 2 install, 3 video, 4
     * download and 5 pre-download. Only these six map to an event id in uploadStatistic.
     */
    public void adClicked(SceneAdRequest adRequest, String adSource, String adForm, int adPosition, Map<String, Object> params) {
        recordStatistic(adRequest.getAdId(), adSource, adForm, adPosition, 1, adRequest, params);
    }

    /**
     * When a caller passes an extras map, the city entry is put into that same map, so the
     * caller's map is modified.
     */
    public void adClicked(SceneAdRequest adRequest, String adSource, String adForm, int adPosition, Map<String, Object> params, Map<String, Object> extras) {
        convertParamsAndUploadStatistic(adRequest.getAdId(), adSource, adForm, adPosition, 1, adRequest, params, extras);
    }

    public void adShowed(SceneAdRequest adRequest, String adSource, String adForm, int adPosition, Map<String, Object> params) {
        recordStatistic(adRequest.getAdId(), adSource, adForm, adPosition, 0, adRequest, params);
    }

    public void adShowed(SceneAdRequest adRequest, String adSource, String adForm, int adPosition, Map<String, Object> params, Map<String, Object> extras) {
        convertParamsAndUploadStatistic(adRequest.getAdId(), adSource, adForm, adPosition, 0, adRequest, params, extras);
    }

    /**
     * 安装广告
     */
    public void adInstall(String adId, String adSource, String adForm, int adPosition, Map<String, Object> params) {
        // These four methods pass a null request, so no path name or detail field is added to
        // their payload.
        recordStatistic(adId, adSource, adForm, adPosition, 2, null, params);
    }

    /**
     * 视频广告
     */
    public void adVideo(String adId, String adSource, String adForm, int adPosition, Map<String, Object> params) {
        recordStatistic(adId, adSource, adForm, adPosition, 3, null, params);
    }

    /**
     * 下载广告
     */
    public void adDownload(String adId, String adSource, String adForm, int adPosition, Map<String, Object> params) {
        recordStatistic(adId, adSource, adForm, adPosition, 4, null, params);
    }

    /**
     * 开始预下载APK
     */
    public void adPreDownload(String adId, String adForm, int adPosition, Map<String, Object> params) {
        // The ad source here is a fixed decoded value rather than a caller argument.
        recordStatistic(adId, StringDecoder.decode(""), adForm, adPosition, 5, null, params);
    }

    /**
     * 记录广告错误
     * @param requestType 请求类型
     * @param adId 广告id
     * @param adForm 广告类型
     * @param adPoint 广告位id
     * @param error 错误信息
     */
    public void adErrorStat(int requestType, String adId, String adForm, String adPoint, String error) {
        // Success and failure callbacks only write to the log; nothing is returned to the caller.
        reporter.reportAdError(
                requestType,
                adId,
                adForm,
                adPoint,
                error,
                response -> logObject(response),
                volleyError -> logVolleyError(volleyError));
    }

    /**
     * 记录广告统计
     * @param adId ad id
     * @param adSource ad source
     * @param adForm ad form
     * @param adPosition ad pos
     * @param actionType action type
     * @param adRequest ad request
     * @param params params
     */
    private void recordStatistic(String adId, String adSource, String adForm, int adPosition,
                                 final int actionType, SceneAdRequest adRequest, Map<String, Object> params) {
        convertParamsAndUploadStatistic(adId, adSource, adForm, adPosition, actionType, adRequest, params, null);
    }

    /**
     * 包装params成统计需要的样式并上传统计
     */
    private void convertParamsAndUploadStatistic(String adId, String adSource, String adForm, int adPosition,
                                                int actionType, SceneAdRequest adRequest,
                                                Map<String, Object> paramsMap, Map<String, Object> extraMap) {
        JSONObject paramsJson = new JSONObject();
        // A null or non-numeric id falls back to -1 because the parse exception is swallowed. For
        // example, "123" becomes 123 and "abc" becomes -1.
        int adIdInt = -1;
        try {
            adIdInt = Integer.parseInt(adId);
        } catch (Exception e) {
        }
        try {
            paramsJson.put(StringDecoder.decode(""), adIdInt);
            paramsJson.put(StringDecoder.decode(""), adSource);
            paramsJson.put(StringDecoder.decode(""), actionType);
            paramsJson.put(StringDecoder.decode(""), adForm);
            // A position of 0 or less is sent as an empty string; 3 is sent as "3".
            paramsJson.put(StringDecoder.decode(""), adPosition > 0 ? String.valueOf(adPosition) : "");

            paramsJson.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(adSource, StringDecoder.decode("")) ? "" : ""));

            if (adRequest != null) {
                paramsJson.put(StringDecoder.decode(""), adRequest.getPathName());
                paramsJson.put(StringDecoder.decode(""), adRequest.getPathDetail());
            }
            // 存放参数
            if (paramsMap != null) {
                // Caller params are written after the fixed fields, so a param with the same key
                // overwrites one of them.
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    String key = entry.getKey();
                    paramsJson.put(key, entry.getValue());
                }
            }
            // 动态参数
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(StringDecoder.decode(""), ModuleService.getService(ISdkConfigService.class).getCity());
            // The JSONObject copies the map's entries at this point, after the city has been
            // added.
            JSONObject extraJsonObject = new JSONObject(extraMap);
            paramsJson.put(StringDecoder.decode(""), extraJsonObject);
            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            int adShowTimes = sdkConfigService.getAdShowTimes(context);
            // The show and click counts are added only when positive, so a zero count leaves the
            // field out.
            if (adShowTimes > 0) {
                paramsJson.put(StringDecoder.decode(""), adShowTimes);
            }
            int adClickTimes = sdkConfigService.getAdClickTimes(context);
            if (adClickTimes > 0) {
                paramsJson.put(StringDecoder.decode(""), adClickTimes);
            }
        } catch (JSONException e) {
            // After a JSONException the partly filled object is still uploaded below, carrying
            // only the fields set before the failure.
            e.printStackTrace();
        }
        uploadStatistic(paramsJson, actionType);
    }

    /**
     * 上传广告数据统计.
     * @param adStatisticJSONObject
     * @param actionType
     */
    private void uploadStatistic(final @NonNull JSONObject adStatisticJSONObject, int actionType) {
        // An action type outside 0 to 5 leaves eventId as the empty literal, and the method
        // returns without uploading.
        String eventId = "";
        switch (actionType) {
            case 0:
                eventId = StringDecoder.decode("");
                break;
            case 1:
                eventId = StringDecoder.decode("");
                break;
            case 2:
                eventId = StringDecoder.decode("");
                break;
            case 3:
                eventId = StringDecoder.decode("");
                break;
            case 4:
                eventId = StringDecoder.decode("");
                break;
            case 5:
                eventId = StringDecoder.decode("");
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // 把嵌套对象里的字段展开到第一层
        JSONObject params = adStatisticJSONObject.optJSONObject(StringDecoder.decode(""));
        if (params != null) {
            adStatisticJSONObject.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    adStatisticJSONObject.put(key, params.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ThirdPartyFactory.getStatistics().execUpload(context, eventId, adStatisticJSONObject);
    }

    private static void logVolleyError(VolleyError error) {
        // A null message is concatenated as the text "null".
        LogUtils.loge(null, StringDecoder.decode("") + error.getMessage());
    }

    private static void logObject(JSONObject obj) {
        LogUtils.logd(null, StringDecoder.decode(""));
    }

}

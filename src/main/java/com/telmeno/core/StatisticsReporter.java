/*
 * Turns ad lifecycle moments (request, request result, impression, click, close, reward, strategy,
 * load detail, cache state) into JSON events and hands them to the statistics controller. Each
 * static report method fills a fresh JSONObject through the shared put helpers and usually merges
 * the bean's own event-data object into it, then calls upload or uploadLocal on a singleton. Both
 * of those pass through buildUploadObject, which starts from a device and app parameter map
 * computed once when the singleton is first created. It then adds network, city and timestamp
 * fields and combines them with the event fields. upload also forwards two particular event names
 * to a third-party statistics sink, while uploadLocal never does. Request-result events are
 * filtered against a table of known error codes before they are sent.
 */
package com.telmeno.core;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.AdSourceInfo;
import com.telmeno.core.adcore.ad.statistics.bean.AdEventBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkTypeLabels;
import unnamed.TextResources;

public class StatisticsReporter {
    /**
     * Log tag for the debug JSON dumps in buildUploadObject and reportAdRequestResult; this class
     * never assigns it, so it holds whatever callers set, or null.
     */
    public static String logTag;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and that build runs
     * createCommonParams. The JVM's class-initialisation lock makes the construction happen
     * exactly once even when several threads report at the same moment.
     */
    private static class InstanceHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }

    /**
     * Immutable base layer copied into every upload object; because it is computed once per
     * process, values such as screen size and rotation reflect the state at first use, not at
     * upload time.
     */
    private final Map<String, Object> commonParams;


    /**
     * Maps a numeric error code to message text; isIgnoredError looks codes up here. A code that
     * is absent is never matched, and an entry's text may hold several alternatives joined by a
     * separator.
     */
    private static final Map<Integer, String> errorCodes = new HashMap<>();

    static {
        // Filled once during class initialisation; nothing in this class changes the map
        // afterwards.
        errorCodes.put(310001, TextResources.getText(""));
        errorCodes.put(40021, TextResources.getText(""));
        errorCodes.put(40006, TextResources.getText(""));
        errorCodes.put(40004, TextResources.getText(""));
        errorCodes.put(40003, TextResources.getText(""));
        errorCodes.put(20001, TextResources.getText(""));
        errorCodes.put(6000, TextResources.getText(""));
        errorCodes.put(5004, TextResources.getText(""));
        errorCodes.put(200, "");
    }

    /**
     * Private, so the holder is the only place an instance is created, and commonParams is ready
     * before any upload can run.
     */
    private StatisticsReporter() {
        commonParams = createCommonParams();
    }


    /**
     * Builds the object actually sent. The order matters: common params come first, then network
     * label, city and timestamp, then mergeJSONObject is called with the event object first and
     * the upload object second, and the network flag, network label and constant flag are written
     * after it, so those keys take the last-written value. Throws JSONException to upload and
     * uploadLocal, which drop the event.
     */
    private JSONObject buildUploadObject(String eventApi, JSONObject mergeObject) throws JSONException {
        // Copies the shared map into a new object, so per-event keys never reach commonParams and
        // two events cannot see each other's fields.
        JSONObject uploadObj = new JSONObject(commonParams);
        // Read on every call, unlike the common params, so a network change between events is
        // reflected.
        String netType = NetworkTypeLabels.getNetworkTypeLabel(AdCore.getApplication());
        uploadObj.put(TextResources.getText(""), netType);

        // No user service or no logged-in user leaves city null. org.json's put with a null value
        // removes the key, so the city field is then absent rather than null.
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult userInfo = userService != null ? userService.getWxUserInfo() : null;
        String city = userInfo != null ? userInfo.getCurrentCity() : null;
        uploadObj.put(TextResources.getText(""), city);

        // Timestamp.toString gives the JDBC text form yyyy-mm-dd hh:mm:ss.fffffffff in the
        // device's default time zone.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        uploadObj.put(TextResources.getText(""), timestamp.toString());

        StatisticsDataAUtils.mergeJSONObject(mergeObject, uploadObj);

        // Computed from the label read earlier in this call and written after the merge, so an
        // event field with the same key cannot replace it.
        boolean isNetworkUnknown = netType.equals(TextResources.getText(""));
        uploadObj.put(TextResources.getText(""), isNetworkUnknown);
        // Writes the network label again after the merge; if the event object carried the same
        // key, this value is the one kept.
        uploadObj.put(TextResources.getText(""), netType);

        uploadObj.put(TextResources.getText(""), true);

        // Debug-only dump with no effect on the payload. Event names starting with a fixed prefix
        // print only the caller's fields, and all others print the full upload object.
        if (AdCore.isDebug()) {
            JSONObject printObj = new JSONObject();
            if (eventApi.startsWith(TextResources.getText(""))) {
                printObj.put(eventApi, mergeObject);
            } else {
                printObj.put(eventApi, uploadObj);
            }
            LogUtils.logd(logTag, JsonUtils.formatJson(printObj.toString()));
        }
        return uploadObj;
    }


    /**
     * Ignores a null bean. Request fields go on top of the position and ad base fields. A
     * JSONException abandons the event instead of sending it partly filled.
     */
    public static void reportAdRequest(StatisticsAdBean adStatistics) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Adds the bean's extra event-data object, if it has one, after the fixed fields are in
        // place.
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Same payload as reportAdRequest plus the caller's index value; nothing here checks the index
     * range.
     */
    public static void reportAdRequestIndex(StatisticsAdBean adStatistics, int index) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());
            jsonObject.put(TextResources.getText(""), index);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Three outcomes. If the bean's source-request-upload flag is false, nothing is uploaded, and
     * debug builds only print the payload. If the strategy type matches a fixed value and the
     * priority does not match another fixed value, the event is uploaded only when isIgnoredError
     * is true, and any other code is only printed in debug. Every other case, including the
     * matching-priority branch that just logs, falls through to the upload at the end. getStgType
     * is dereferenced, so the bean needs a non-null strategy type once the flag is set.
     */
    public static void reportAdRequestResult(StatisticsAdBean adStatistics, int errorCode, String errorMsg) {
        if (adStatistics == null) {
            return;
        }
        if (!adStatistics.isSourceRequestUpload()) {
            if (AdCore.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    putAdBaseInfo(adStatistics, jsonObject);
                    // Debug payload mirrors the uploaded one below but skips putEventData, so the
                    // bean's extra event data never shows in this print.
                    jsonObject.put(TextResources.getText(""), errorCode);
                    jsonObject.put(TextResources.getText(""), errorMsg);
                    jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
                    jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
                    jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());
                    // The two server-to-server take values are written only when positive; zero or
                    // negative values leave their keys out.
                    if (adStatistics.getS2SRequestPriceTake() > 0) {
                        jsonObject.put(TextResources.getText(""), adStatistics.getS2SRequestPriceTake());
                    }
                    if (adStatistics.getS2SRequestMaterialTake() > 0) {
                        jsonObject.put(TextResources.getText(""), adStatistics.getS2SRequestMaterialTake());
                    }
                    // Wraps the payload under a fixed label so the formatted log shows which kind
                    // of dump it is.
                    JSONObject printObj = new JSONObject();
                    printObj.put(TextResources.getText(""), TextResources.getText(""));
                    printObj.put(TextResources.getText(""), jsonObject);
                    LogUtils.logd(logTag, JsonUtils.formatJson(printObj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Constant-first equals on the priority tolerates a null priority, which counts as not
        // matching.
        if (adStatistics.getStgType().equals(TextResources.getText(""))) {
            if (!TextResources.getText("").equals(adStatistics.getPriority())) {
                // A false result here means the code is not in the table, or its text does not
                // match errorMsg, and the method returns without uploading.
                if (!isIgnoredError(errorCode, errorMsg)) {
                    if (AdCore.isDebug()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            putAdBaseInfo(adStatistics, jsonObject);
                            jsonObject.put(TextResources.getText(""), errorCode);
                            jsonObject.put(TextResources.getText(""), errorMsg);
                            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
                            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
                            jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());
                            if (adStatistics.getS2SRequestPriceTake() > 0) {
                                jsonObject.put(TextResources.getText(""), adStatistics.getS2SRequestPriceTake());
                            }
                            if (adStatistics.getS2SRequestMaterialTake() > 0) {
                                jsonObject.put(TextResources.getText(""), adStatistics.getS2SRequestMaterialTake());
                            }
                            JSONObject printObj = new JSONObject();
                            printObj.put(TextResources.getText(""), TextResources.getText(""));
                            printObj.put(TextResources.getText(""), jsonObject);
                            LogUtils.logd(logTag, JsonUtils.formatJson(printObj.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    return;
                }
            } else {
                // Matching priority only logs a line and then continues to the upload below, with
                // no error filtering at all.
                LogUtils.logi(logTag, TextResources.getText(""));
            }
        }
        // Shared upload path. A JSONException anywhere, including in the optional take fields,
        // skips putEventData and upload, so nothing is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), errorCode);
            jsonObject.put(TextResources.getText(""), errorMsg);
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());

            if (adStatistics.getS2SRequestPriceTake() > 0) {
                jsonObject.put(TextResources.getText(""), adStatistics.getS2SRequestPriceTake());
            }
            if (adStatistics.getS2SRequestMaterialTake() > 0) {
                jsonObject.put(TextResources.getText(""), adStatistics.getS2SRequestMaterialTake());
            }

            putEventData(jsonObject, adStatistics);
            getInstance().upload(TextResources.getText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean is only logged as a warning, where the other reports return silently.
     */
    public static void reportAdRequestCode(StatisticsAdBean adStatistics, int errorCode) {
        if (adStatistics == null) {
            LogUtils.logw(TextResources.getText(""), TextResources.getText(""));
            return;
        }
        // Placement id is read before the JSON is built, so it appears in the log even if building
        // fails later.
        LogUtils.logd(TextResources.getText(""), TextResources.getText("") + adStatistics.getPlacementId() + TextResources.getText(""));
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());
            // The code is stored as text, not as a number; for example -1 becomes "-1".
            jsonObject.put(TextResources.getText(""), String.valueOf(errorCode));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    public static void reportAdNoop(StatisticsAdBean adStatistics) {
    }

    /**
     * Optional values are added only when present: a non-empty cache pool string, a non-null pool
     * ad position id, a pool ecpm other than the -1 sentinel, a positive impressing take and, when
     * adInfo is given, its non-empty placement id and non-null extra info. msg is always put, so a
     * null msg removes its key.
     */
    public static void reportAdImpression(StatisticsAdBean adStatistics, AdSourceInfo adInfo, int noticeResult, String msg) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), noticeResult);
            jsonObject.put(TextResources.getText(""), msg);
            if (!TextUtils.isEmpty(adStatistics.getCachePoolStrWhenAdShow())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getCachePoolStrWhenAdShow());
            }

            jsonObject.put(TextResources.getText(""), adStatistics.getImpressionType());
            jsonObject.put(TextResources.getText(""), adStatistics.getImpressionOrder());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            if (adStatistics.getAdpoolAdposId() != null) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdpoolAdposId());
            }

            jsonObject.put(TextResources.getText(""), adStatistics.getAdImpressionTake());
            // -1 is the sentinel for no pool ecpm; any other value, including 0, is sent.
            if (adStatistics.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdPoolCachePlacementEcpm());
            }
            long adImpressingTake = adStatistics.getAdImpressingTake();
            if (adImpressingTake > 0) {
                jsonObject.put(TextResources.getText(""), adImpressingTake);
            }
            if (adInfo != null) {
                if (!TextUtils.isEmpty(adInfo.getPlacementId())) {
                    jsonObject.put(TextResources.getText(""), adInfo.getPlacementId());
                }
                if (adInfo.getExtraInfo() != null) {
                    jsonObject.put(TextResources.getText(""), adInfo.getExtraInfo());
                }
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getTodayImpTimes());
            jsonObject.put(TextResources.getText(""), adStatistics.getTotalImpTimes());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        putEventData(jsonObject, adStatistics);

        // Payload is identical on both branches; only the event name changes. A notice result of
        // 200 takes the first name, and any other value, for example 0 or 500, takes the second.
        if (noticeResult == 200) {
            getInstance().upload(TextResources.getText(""), jsonObject);
        } else {
            getInstance().upload(TextResources.getText(""), jsonObject);
        }
    }

    /**
     * Unlike reportAdImpression, msg and misInfo are added only when non-empty, and there are no
     * take or adInfo fields. The same event name is used whatever noticeResult is.
     */
    public static void reportAdImpressionExtra(StatisticsAdBean adStatistics, String misInfo, int noticeResult, String msg) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), noticeResult);
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put(TextResources.getText(""), msg);
            }
            if (!TextUtils.isEmpty(misInfo)) {
                jsonObject.put(TextResources.getText(""), misInfo);
            }
            if (!TextUtils.isEmpty(adStatistics.getCachePoolStrWhenAdShow())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getCachePoolStrWhenAdShow());
            }

            jsonObject.put(TextResources.getText(""), adStatistics.getImpressionType());
            jsonObject.put(TextResources.getText(""), adStatistics.getImpressionOrder());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            if (adStatistics.getAdpoolAdposId() != null) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdpoolAdposId());
            }

            if (adStatistics.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getTodayImpTimes());
            jsonObject.put(TextResources.getText(""), adStatistics.getTotalImpTimes());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        putEventData(jsonObject, adStatistics);

        getInstance().upload(TextResources.getText(""), jsonObject);
    }


    /**
     * Click payload: request count and type, request times, an optional pool ad position id, click
     * take and the bean's install flag.
     */
    public static void reportAdClick(StatisticsAdBean adStatistics) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestNum());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestType());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            if (adStatistics.getAdpoolAdposId() != null) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdpoolAdposId());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getAdClickTake());
            jsonObject.put(TextResources.getText(""), adStatistics.isInstall());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Payload matches reportAdClick field for field; only the event name handed to upload can
     * differ.
     */
    public static void reportAdClickOnly(StatisticsAdBean adStatistics) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestNum());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestType());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            if (adStatistics.getAdpoolAdposId() != null) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdpoolAdposId());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getAdClickTake());
            jsonObject.put(TextResources.getText(""), adStatistics.isInstall());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Close payload carries the close take in place of the click fields; request times come from
     * the same bean fields as the other lifecycle events.
     */
    public static void reportAdClose(StatisticsAdBean adStatistics) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestNum());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestType());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdCloseTake());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Reward payload: request count and type, request times and reward take.
     */
    public static void reportAdReward(StatisticsAdBean adStatistics) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestNum());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestType());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());

            jsonObject.put(TextResources.getText(""), adStatistics.getAdRewardTake());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Builds the same fields as reportAdReward; only the event name passed to upload can differ.
     */
    public static void reportAdRewardSimple(StatisticsAdBean adStatistics) {
        if (adStatistics == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdBaseInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestNum());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestType());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdRewardTake());

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);

    }

    /**
     * Copies limit settings from the position config onto the bean, for reportAdLoadDetail and
     * putLimitInfo to read later. positionConfig is dereferenced without a check, so it must not
     * be null.
     */
    public static void applyPositionLimits(StatisticsAdBean adStatistics, PositionConfigBean positionConfig) {

        if (!TextUtils.isEmpty(positionConfig.getLimitStg())) {
            LogUtils.logi(TextResources.getText(""), TextResources.getText("") + positionConfig.getLimitStg());
            adStatistics.setLimitStg(positionConfig.getLimitStg());
            // Limit type is 7 when a limit strategy is present and 0 otherwise; reportAdLoadDetail
            // sends this value as is.
            adStatistics.setLimitType(7);
        } else {
            adStatistics.setLimitType(0);
        }

        // Ad id and platform lists are copied only when non-empty, so an empty or null list in the
        // config keeps whatever list the bean already held.
        if (positionConfig.getLimitAdId() != null && positionConfig.getLimitAdId().size() > 0) {
            if (AdCore.isDebug()) {
                // fastjson serialises the list just for the debug log; release builds skip this
                // work.
                LogUtils.logi(TextResources.getText(""), TextResources.getText("") + JSON.toJSONString(positionConfig.getLimitAdId()));
            }
            adStatistics.setLimitAdId(positionConfig.getLimitAdId());
        }
        if (positionConfig.getLimitPlatform() != null && positionConfig.getLimitPlatform().size() > 0) {
            if (AdCore.isDebug()) {
                LogUtils.logi(TextResources.getText(""), TextResources.getText("") + JSON.toJSONString(positionConfig.getLimitPlatform()));
            }
            adStatistics.setLimitPlatform(positionConfig.getLimitPlatform());
        }
    }

    /**
     * There is no null guard, so adStatistics must be non-null. A JSONException does not abort:
     * whatever fields were written are still merged and uploaded.
     */
    public static void reportAdStrategy(StatisticsAdBean adStatistics) {
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(adStatistics, jsonObject);

            jsonObject.put(TextResources.getText(""), adStatistics.getStgType());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgId());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgName());
            jsonObject.put(TextResources.getText(""), adStatistics.getCrowdId());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdModule());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdModuleName());
            jsonObject.put(TextResources.getText(""), adStatistics.getConfigResultCode());
            jsonObject.put(TextResources.getText(""), adStatistics.getConfigResultMessage());
            jsonObject.put(TextResources.getText(""), adStatistics.getStartRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getFinishRequestTime());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdRequestTake());
            jsonObject.put(TextResources.getText(""), adStatistics.getSessionId());
            // Limit fields are added only if applyPositionLimits or other code set them on the
            // bean.
            putLimitInfo(jsonObject, adStatistics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Lightweight event with ad position id, session id, global config info and channel; like
     * reportAdStrategy it needs a non-null bean and still uploads after a JSONException.
     */
    public static void reportAdPositionInfo(StatisticsAdBean adStatistics) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TextResources.getText(""), adStatistics.getAdPosId());
            jsonObject.put(TextResources.getText(""), adStatistics.getSessionId());
            jsonObject.put(TextResources.getText(""), GlobalConfig.getInstance().getConfigInfo());
            jsonObject.put(TextResources.getText(""), AdCore.getParams().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * The three take values come from the caller and are sent unchecked. Cache and current ecpm
     * use -1 as "absent", and cache take is sent only when positive. A JSONException drops the
     * event.
     */
    public static void reportAdLoadDetail(StatisticsAdBean adStatistics, long totalTake, long loadWaterTake, long requestTake) {
        JSONObject jsonObject = new JSONObject();
        try {

            putPositionInfo(adStatistics, jsonObject);
            jsonObject.put(TextResources.getText(""), adStatistics.getSourceId());
            jsonObject.put(TextResources.getText(""), adStatistics.getPlacementId());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgId());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgName());
            jsonObject.put(TextResources.getText(""), adStatistics.getCrowdId());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdModule());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdModuleName());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgType());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdEcpm());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdEcpmReveal());
            jsonObject.put(TextResources.getText(""), adStatistics.getFillCount());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestNum());
            jsonObject.put(TextResources.getText(""), adStatistics.getUnitRequestType());
            jsonObject.put(TextResources.getText(""), adStatistics.getPriority());
            jsonObject.put(TextResources.getText(""), adStatistics.getWeight());

            jsonObject.put(TextResources.getText(""), adStatistics.getStratifyBestWaiting());
            jsonObject.put(TextResources.getText(""), totalTake);
            jsonObject.put(TextResources.getText(""), loadWaterTake);
            jsonObject.put(TextResources.getText(""), requestTake);


            jsonObject.put(TextResources.getText(""), adStatistics.getSessionId());
            jsonObject.put(TextResources.getText(""), adStatistics.isUseLocalStg());

            jsonObject.put(TextResources.getText(""), adStatistics.getCachePlacementId());
            jsonObject.put(TextResources.getText(""), adStatistics.getCacheSourceId());
            // Example: a cache ecpm of -1 leaves its key out, while 0 is sent as 0.
            if (adStatistics.getCachePlacementEcpm() != -1) {
                jsonObject.put(TextResources.getText(""), adStatistics.getCachePlacementEcpm());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getCachePlacementPriority());
            jsonObject.put(TextResources.getText(""), adStatistics.getCurrentPlacementId());
            jsonObject.put(TextResources.getText(""), adStatistics.getCurrentSourceId());
            if (adStatistics.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(TextResources.getText(""), adStatistics.getCurrentPlacementEcpm());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getCurrentPlacementPriority());
            if (adStatistics.getCacheTake() > 0) {
                jsonObject.put(TextResources.getText(""), adStatistics.getCacheTake());
            }
            // Limit type is always sent, while the limit strategy and lists are sent only when
            // non-empty.
            jsonObject.put(TextResources.getText(""), adStatistics.getLimitType());
            if (!TextUtils.isEmpty(adStatistics.getLimitStg())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getLimitStg());
            }
            if (adStatistics.getLimitAdId() != null && adStatistics.getLimitAdId().size() > 0) {
                jsonObject.put(TextResources.getText(""), adStatistics.getLimitAdId());
            }
            if (adStatistics.getLimitPlatform() != null && adStatistics.getLimitPlatform().size() > 0) {
                jsonObject.put(TextResources.getText(""), adStatistics.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(adStatistics.getMSessionId())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getMSessionId());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getPreloadType());
            // putLimitInfo writes the same bean values as the checks just above, under whatever
            // keys it uses, with the same non-empty rules.
            putLimitInfo(jsonObject, adStatistics);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        putEventData(jsonObject, adStatistics);
        getInstance().upload(TextResources.getText(""), jsonObject);
    }

    /**
     * Cache events go through uploadLocal, so they never reach the third-party sink. adInfo must
     * be non-null, and a JSONException still uploads the partial object.
     */
    public static void reportAdCache(AdSourceInfo adInfo) {

        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adInfo, jsonObject);
            jsonObject.put(TextResources.getText(""), adInfo.getCacheCount());
            jsonObject.put(TextResources.getText(""), adInfo.getCacheAction());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No putEventData here, because AdSourceInfo has no event-data object in this class's use.
        getInstance().uploadLocal(TextResources.getText(""), jsonObject);
    }

    /**
     * Minimal source event with source id, placement id and ad position id, sent locally only.
     */
    public static void reportAdSource(AdSourceInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TextResources.getText(""), adInfo.getSourceId());
            jsonObject.put(TextResources.getText(""), adInfo.getPlacementId());
            jsonObject.put(TextResources.getText(""), adInfo.getAdPosId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadLocal(TextResources.getText(""), jsonObject);
    }

    /**
     * Wait take is sent only when positive. Reused and served counts use different rules for
     * "unknown": reuse keeps 0 and turns negatives into a text placeholder, and serve turns 0 or
     * less into -1.
     */
    public static void reportAdCacheUpload(AdSourceInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            putAdInfo(adInfo, jsonObject);
            jsonObject.put(TextResources.getText(""), adInfo.getCacheStatus());
            jsonObject.put(TextResources.getText(""), adInfo.getCacheReason());
            jsonObject.put(TextResources.getText(""), adInfo.getCacheResult());

            jsonObject.put(TextResources.getText(""), adInfo.getLoadTake());
            long waitTake = adInfo.getWaitTake();
            if (waitTake > 0) {
                jsonObject.put(TextResources.getText(""), waitTake);
            }
            jsonObject.put(TextResources.getText(""), adInfo.getCacheTime());
            jsonObject.put(TextResources.getText(""), adInfo.getShowTime());
            int reusedTime = adInfo.getReusedTimes();
            // negative counts are reported as a text placeholder
            jsonObject.put(TextResources.getText(""), reusedTime >= 0 ? reusedTime : TextResources.getText(""));
            int servedTime = adInfo.getServedTimes();
            // Example: a served count of 0 is sent as -1, and 3 is sent as 3.
            jsonObject.put(TextResources.getText(""), servedTime > 0 ? servedTime : -1);
            // Debug lines bracket a one-line summary of wait, cache time, show time and the two
            // counts; they do not change the payload.
            LogUtils.logd(TextResources.getText(""), TextResources.getText(""));
            LogUtils.logd(TextResources.getText(""), TextResources.getText("") + waitTake
                    + TextResources.getText("") + TextResources.getText("") + TextResources.getText("") + adInfo.getCacheTime()
                    + TextResources.getText("") + TextResources.getText("") + TextResources.getText("") + adInfo.getShowTime()
                    + TextResources.getText("") + TextResources.getText("") + TextResources.getText("") + reusedTime + TextResources.getText("") + TextResources.getText("") + TextResources.getText("") + servedTime + TextResources.getText(""));
            LogUtils.logd(TextResources.getText(""), TextResources.getText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadLocal(TextResources.getText(""), jsonObject);
    }


    /**
     * Writes position, config, channel and load-mode fields. It catches JSONException itself, so
     * callers carry on with whatever fields were written before the failure.
     */
    private static void putPositionInfo(StatisticsAdBean adStatistics, JSONObject jsonObject) {
        try {
            jsonObject.put(TextResources.getText(""), adStatistics.getPositionId());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdPosId());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdPosDbId());
            // When the bean has no virtual ad position id, that pair of keys falls back to the
            // real id and name. The next put always writes the real name under its own key.
            if (TextUtils.isEmpty(adStatistics.getvAdPosId())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdPosId());
                jsonObject.put(TextResources.getText(""), adStatistics.getAdPosName());
            } else {
                jsonObject.put(TextResources.getText(""), adStatistics.getvAdPosId());
                jsonObject.put(TextResources.getText(""), adStatistics.getvAdPosName());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getAdPosName());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdPositionType());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdPositionTypeName());
            jsonObject.put(TextResources.getText(""), adStatistics.getShowLimit());
            jsonObject.put(TextResources.getText(""), adStatistics.getEcpmLimit());
            jsonObject.put(TextResources.getText(""), GlobalConfig.getInstance().getConfigInfo());
            jsonObject.put(TextResources.getText(""), AdCore.getParams().getChannel());
            jsonObject.put(TextResources.getText(""), adStatistics.getLoadMode());
            // Request ids are added only when non-empty, so events without them carry no such
            // keys.
            if (!TextUtils.isEmpty(adStatistics.getCsjRequestId())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(adStatistics.getPlacementRequestId())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getPlacementRequestId());
            }
            // IP and city are added only when both the user service and its login info exist; a
            // null value from either getter removes that key.
            IUserService service = ModuleService.getService(IUserService.class);
            if (service != null) {
                WxUserLoginResult userInfo = service.getWxUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jsonObject.put(TextResources.getText(""), currentIp);
                    jsonObject.put(TextResources.getText(""), currentCity);
                }
            }


            // Hash code of the target ad worker, as stored on the bean, letting events from the
            // same worker be grouped.
            jsonObject.put(TextResources.getText(""), adStatistics.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position info comes first, then ad source, strategy and creative fields. Text fields are
     * skipped when empty, and nullable numbers when null or -1. A JSONException stops the
     * remaining puts but is caught here, so the caller's own fields still get added.
     */
    private static void putAdBaseInfo(StatisticsAdBean adStatistics, JSONObject jsonObject) {
        putPositionInfo(adStatistics, jsonObject);
        try {
            jsonObject.put(TextResources.getText(""), adStatistics.getSourceId());
            jsonObject.put(TextResources.getText(""), adStatistics.getPlacementId());
            jsonObject.put(TextResources.getText(""), adStatistics.getMediation());
            jsonObject.put(TextResources.getText(""), adStatistics.getMediationId());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgId());
            jsonObject.put(TextResources.getText(""), adStatistics.getStgName());
            jsonObject.put(TextResources.getText(""), adStatistics.getCrowdId());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdModule());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdModuleName());

            jsonObject.put(TextResources.getText(""), adStatistics.getStgType());
            // -1 means "no best-waiting value", and that key is then left out.
            long bestWaiting = adStatistics.getStratifyBestWaiting();
            if(bestWaiting != -1){
                jsonObject.put(TextResources.getText(""), bestWaiting);
            }
            if(!TextUtils.isEmpty(adStatistics.getAderIds())){
                jsonObject.put(TextResources.getText(""),adStatistics.getAderIds());
            }
            if(!TextUtils.isEmpty(adStatistics.getAdFromId())){
                jsonObject.put(TextResources.getText(""), adStatistics.getAdFromId());
            }

            if (!TextUtils.isEmpty(adStatistics.getAdAppName())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdAppName());
            }
            if (!TextUtils.isEmpty(adStatistics.getAdAppPackageName())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adStatistics.getAdAppDeveloperName())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adStatistics.getAdReflectionAbnormalClassName())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adStatistics.getAdvertiser())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adStatistics.getAdTitle())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdTitle());
            }
            if (!TextUtils.isEmpty(adStatistics.getAdDesc())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getAdDesc());
            }
            if (adStatistics.getPromotionPrdEcpm() != null) {
                jsonObject.put(TextResources.getText(""), adStatistics.getPromotionPrdEcpm());
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getAdEcpm());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdEcpmReveal());

            jsonObject.put(TextResources.getText(""), adStatistics.getAdType());
            String adStyleName = adStatistics.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)){
                jsonObject.put(TextResources.getText(""),adStyleName);
            }
            jsonObject.put(TextResources.getText(""), adStatistics.getAdStyle());
            jsonObject.put(TextResources.getText(""), adStatistics.getAdMode());
            jsonObject.put(TextResources.getText(""), adStatistics.getPriority());
            jsonObject.put(TextResources.getText(""), adStatistics.getWeight());

            jsonObject.put(TextResources.getText(""), adStatistics.getSessionId());
            jsonObject.put(TextResources.getText(""), adStatistics.getReqSessionId());
            if (!TextUtils.isEmpty(adStatistics.getSourceSessionId())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getSourceSessionId());
            }
            // The SDK version code is written only when the version name is non-empty, so the two
            // always travel together.
            if (!TextUtils.isEmpty(adStatistics.getAdSdkVersionName())){
                jsonObject.put(TextResources.getText(""), adStatistics.getAdSdkVersionCode());
                jsonObject.put(TextResources.getText(""), adStatistics.getAdSdkVersionName());
            }

            // Fill type is meaningful only with a fill ad position, so both are gated on the
            // latter.
            if (!TextUtils.isEmpty(adStatistics.getFillAdpos())) {
                jsonObject.put(TextResources.getText(""), adStatistics.getFillType());
                jsonObject.put(TextResources.getText(""), adStatistics.getFillAdpos());
            }

            //share
            boolean isOpenShare = GlobalConfig.isShareOpen();
            // The flag sent is the bean's own share flag, while the share ecpm below depends on
            // the global share switch.
            jsonObject.put(TextResources.getText(""), adStatistics.isOpenShare());
            if (isOpenShare) {
                Double ecpmDouble = GlobalConfig.getShareEcpm();
                // A null share ecpm returns early; since this is the last block, no other field is
                // lost.
                if (ecpmDouble == null) {
                    return;
                }
                jsonObject.put(TextResources.getText(""), ecpmDouble.doubleValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike putPositionInfo and putAdBaseInfo, this lets JSONException reach the caller. When
     * there is no sub-source id, the sub-source pair falls back to the main source id and name.
     */
    private static void putAdInfo(AdSourceInfo adInfo, JSONObject jsonObject) throws JSONException {
        jsonObject.put(TextResources.getText(""), adInfo.getSourceId());
        jsonObject.put(TextResources.getText(""), adInfo.getPlacementId());
        jsonObject.put(TextResources.getText(""), adInfo.getAdPosId());
        jsonObject.put(TextResources.getText(""), adInfo.getSourceName());
        jsonObject.put(TextResources.getText(""), adInfo.getSourceType());
        jsonObject.put(TextResources.getText(""), adInfo.getPriceType());

        if (TextUtils.isEmpty(adInfo.getSubSourceId())) {
            jsonObject.put(TextResources.getText(""), adInfo.getSourceId());
            jsonObject.put(TextResources.getText(""), adInfo.getSourceName());
        } else {
            jsonObject.put(TextResources.getText(""), adInfo.getSubSourceId());
            jsonObject.put(TextResources.getText(""), adInfo.getSubSourceName());
        }
        jsonObject.put(TextResources.getText(""), adInfo.getProgramId());
        jsonObject.put(TextResources.getText(""), adInfo.getLadderType());
        jsonObject.put(TextResources.getText(""), adInfo.getAdStyle());
        jsonObject.put(TextResources.getText(""), adInfo.getPriority());


        jsonObject.put(TextResources.getText(""), adInfo.getEcpm());

        jsonObject.put(TextResources.getText(""), adInfo.getRevealEcpm());
    }

    /**
     * Adds limit strategy, ad id list and platform list only when non-empty. JSONException goes to
     * the caller's catch.
     */
    private static void putLimitInfo(JSONObject jsonObject, StatisticsAdBean adStatistics) throws JSONException {
        if (!TextUtils.isEmpty(adStatistics.getLimitStg())) {
            jsonObject.put(TextResources.getText(""), adStatistics.getLimitStg());
        }
        if (adStatistics.getLimitAdId() != null && adStatistics.getLimitAdId().size() > 0) {
            jsonObject.put(TextResources.getText(""), adStatistics.getLimitAdId());
        }
        if (adStatistics.getLimitPlatform() != null && adStatistics.getLimitPlatform().size() > 0) {
            jsonObject.put(TextResources.getText(""), adStatistics.getLimitPlatform());
        }
    }

    /**
     * Serialises the event bean with fastjson using a property filter built from the bean's class,
     * then reparses the text as an org.json object for upload. A null bean fails at getClass, and
     * a parse failure sends nothing.
     */
    public static void reportAdBean(AdEventBean adStatistics) {
        JSONObject jsonObject = null;
        String jsonString = JSON.toJSONString(adStatistics, new BeanPropertyFilter(adStatistics.getClass()));

        try {
            jsonObject = new JSONObject(jsonString);
            getInstance().upload(TextResources.getText(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a free-form event name and message under two fixed keys and sends them locally; a null
     * msg removes its key.
     */
    public static void reportSimpleEvent(String event,String msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TextResources.getText(""),event);
            jsonObject.put(TextResources.getText(""),msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().uploadLocal(TextResources.getText(""),jsonObject);

    }

    /**
     * Sends a caller-built object under a caller-chosen event name, local path only, with the same
     * common fields added as any other event.
     */
    public static void reportEventObject(String uploadEvent,JSONObject resultObj){
        getInstance().uploadLocal(uploadEvent, resultObj);
    }

    /**
     * Beans without extra event data are passed through untouched.
     */
    private static void putEventData(JSONObject allResultJsonObject,StatisticsAdBean eventData){
        if (eventData.getEventDataJsonObject() != null){
            StatisticsDataAUtils.mergeJSONObject(eventData.getEventDataJsonObject(),allResultJsonObject);
        }
    }

    /**
     * Collects device and app fields once. Several values (OS release, build serial, model, screen
     * size, Android id) are put twice under separate keys. Any failure in the package lookup or
     * display query is absorbed, so construction itself does not throw from those steps.
     */
    private Map<String, Object> createCommonParams() {
        Map<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
        objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
        objectHashMap.put(TextResources.getText(""), Build.VERSION.RELEASE == null ? TextResources.getText("") : Build.VERSION.RELEASE);
        objectHashMap.put(TextResources.getText(""), Build.VERSION.RELEASE == null ? TextResources.getText("") : Build.VERSION.RELEASE);
        String buildSerialNumber = StatisticsDataAUtils.getBuildSerial();
        objectHashMap.put(TextResources.getText(""), buildSerialNumber);
        String buildSerialNumberCopy = StatisticsDataAUtils.getBuildSerial();
        objectHashMap.put(TextResources.getText(""), buildSerialNumberCopy);
        objectHashMap.put(TextResources.getText(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model is replaced by fixed text; otherwise the value is trimmed, so
        // trailing spaces from the build properties never reach the payload.
        if (TextUtils.isEmpty(model)) {
            objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
            objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
        } else {
            objectHashMap.put(TextResources.getText(""), model.trim());
            objectHashMap.put(TextResources.getText(""), model.trim());
        }
        // If the package lookup fails, the version fields are simply left out of the map.
        try {
            PackageInfo packageInfo = AdCore.getApplication().getPackageManager().getPackageInfo(AdCore.getApplication().getPackageName(), 0);
            objectHashMap.put(TextResources.getText(""), packageInfo.versionName);
            objectHashMap.put(TextResources.getText(""), packageInfo.versionCode);
            objectHashMap.put(TextResources.getText(""), packageInfo.versionName);
        } catch (Exception e) {

        }
        // Starts from resource display metrics as a fallback, since the window-manager path below
        // may fail.
        DisplayMetrics displayMetrics = AdCore.getApplication().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        try {
            // The service is fetched by a fixed name and cast. A null or wrong result throws
            // inside this try, and the catch writes the unadjusted metrics.
            WindowManager wm = (WindowManager) AdCore.getApplication().getSystemService(TextResources.getText(""));
            Display display = wm.getDefaultDisplay();

            int rotation = display.getRotation();
            // Display.getRealSize exists from API 17 (JELLY_BEAN_MR1); older devices keep the
            // display-metrics size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }

            // Rotation is passed with both sides so the helpers can pick width and height for the
            // current orientation; their rule is not shown here.
            objectHashMap.put(TextResources.getText(""), StatisticsDataAUtils.getScreenWidth(rotation, screenWidth, screenHeight));
            objectHashMap.put(TextResources.getText(""), StatisticsDataAUtils.getScreenHeight(rotation, screenWidth, screenHeight));

            objectHashMap.put(TextResources.getText(""), StatisticsDataAUtils.getScreenWidth(rotation, screenWidth, screenHeight));
            objectHashMap.put(TextResources.getText(""), StatisticsDataAUtils.getScreenHeight(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            objectHashMap.put(TextResources.getText(""), screenWidth);
            objectHashMap.put(TextResources.getText(""), screenHeight);
            objectHashMap.put(TextResources.getText(""), screenWidth);
            objectHashMap.put(TextResources.getText(""), screenHeight);
        }
        String androidId = Machine.getDeviceAndroidId(AdCore.getApplication());
        // The Android id is added only when non-empty, so those keys may be missing on devices
        // that return none.
        if (!TextUtils.isEmpty(androidId)) {
            objectHashMap.put(TextResources.getText(""), androidId);
            objectHashMap.put(TextResources.getText(""), androidId);
        }
        objectHashMap.put(TextResources.getText(""), AdCore.getProductId());
        objectHashMap.put(TextResources.getText(""), 23022);
        objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
        objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
        objectHashMap.put(TextResources.getText(""), TextResources.getText(""));
        // Read-only wrapper; buildUploadObject copies it rather than changing it.
        return Collections.unmodifiableMap(objectHashMap);
    }

    /**
     * Lazily creates the singleton via the holder; every report method goes through here.
     */
    private static StatisticsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the full object, sends it to the statistics controller and, for two specific event
     * names only, also to the third-party sink. A JSONException while building is swallowed, so
     * the event is dropped without any log.
     */
    public void upload(String eventApi, JSONObject mergeObject) {
        try {
            JSONObject uploadObj = buildUploadObject(eventApi, mergeObject);

            StatisticsController.getInstance(AdCore.getApplication()).uploadStatistics(eventApi, uploadObj);

            // The comparisons are plain equals on eventApi, so a null event name would throw here
            // after the controller has already received the event.
            if (eventApi.equals(TextResources.getText("")) || eventApi.equals(TextResources.getText(""))) {
                ThirdPartyFactory.getStatistics().execUpload(AdCore.getApplication(), eventApi, uploadObj);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Same as upload but never forwards to the third-party sink; cache and simple events use this
     * path.
     */
    public void uploadLocal(String eventApi, JSONObject mergeObject) {
        try {
            JSONObject uploadObj = buildUploadObject(eventApi, mergeObject);
            StatisticsController.getInstance(AdCore.getApplication()).uploadStatistics(eventApi, uploadObj);
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Tells whether a failure matches the table. Returns false for an unknown code and true for an
     * entry whose text is empty, whatever the message. Text containing the separator is split, and
     * true means exact equality with one piece; otherwise it is exact equality with the whole
     * text. A null serverMsg never matches.
     */
    private static boolean isIgnoredError(int errorCode, String serverMsg) {
        if (!errorCodes.containsKey(errorCode)) {
            return false;
        }
        String ignoredMsg = errorCodes.get(errorCode);
        if (TextUtils.isEmpty(ignoredMsg)) {
            return true;
        }
        if (ignoredMsg != null) {
            if (ignoredMsg.contains(TextResources.getText(""))) {
                // String.split treats its argument as a regular expression and drops trailing
                // empty pieces. Example: text "a" + separator + "b" matches a server message of
                // "b" but not "a b".
                String[] ignoredMsgList = ignoredMsg.split(TextResources.getText(""));
                for (String s : ignoredMsgList) {
                    if (s.equals(serverMsg)) {
                        return true;
                    }
                }
            } else {
                return ignoredMsg.equals(serverMsg);
            }
        }
        return false;
    }

    /**
     * Delegates to SceneUtil, so session ids here share that utility's format and uniqueness
     * rules.
     */
    public static String createSessionId() {
        return SceneUtil.newSessionId();
    }
}

/*
 * Collects app, page, click, ad, widget and mini-game events, builds a JSONObject of parameters
 * for each and sends it through one shared StatisticsReporter. Most event methods funnel into
 * doStatistics. It holds events in pendingEvents while the scene ad service reports Android ID as
 * disabled, and reports them directly otherwise. disableAndroidId(false) replays that queue and
 * flushes the stat cache. Ad show, click, video and error events bypass this queue and go to
 * AdStatisticController, while two upload methods send to a report URL and to the UROI uploader.
 * The single instance comes from getIns, and the static pageEnterFrom is consumed by the next
 * one-argument page-show event.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.telmeno.core.R;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.telmeno.core.statistics.net.AdStatisticController;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;
import unnamed.UroiAdEvent;
import unnamed.UroiUploader;

public class StatisticsManager {
    /**
     * Created lazily by getIns; volatile so the double-checked lock publishes a fully built
     * instance to other threads.
     */
    public static volatile StatisticsManager instance;
    public Context context;
    /**
     * Shared sender for every event that reaches reporter.report in doStatistics and for the URL
     * request in uploadAdShowStatisticsToKuaiShou.
     */
    public StatisticsReporter reporter;
    /**
     * An event held back while Android ID is disabled, kept with its original data object until
     * disableAndroidId(false) replays it.
     */
    public class PendingEvent{
        public String eventName;
        public JSONObject data;
        public PendingEvent (String eventName, JSONObject data) {
            this.eventName = eventName;
            this.data = data;
        }
    }
    /**
     * Null until the first held event; filled in call order and cleared after replay.
     */
    public List<PendingEvent> pendingEvents;
    public StatisticsManager(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // activity or service context passed in.
        this.context = context.getApplicationContext();
        this.reporter = new StatisticsReporter(this.context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static StatisticsManager getIns(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Set by recordPageEnterFrom and cleared by the first one-argument doPageShowStatistics that
     * finds it non-empty.
     */
    public static volatile String pageEnterFrom;
    /**
     * Parses src as JSON, creates the nested statistics object if absent, writes enterFrom and
     * activitySource into it and returns the new JSON text; if src is null or not a JSON object
     * the exception is printed and src comes back unchanged.
     */
    public static String addEnterFromToLaunchParam(String src, String enterFrom,String activitySource) {
        try {
            JSONObject parent = new JSONObject(src);
            JSONObject statistics = parent.optJSONObject(TextResources.getText(""));
            if (statistics == null) {
                statistics = new JSONObject();
                parent.put(TextResources.getText(""), statistics);
            }
            statistics.put(TextResources.getText(""), enterFrom);
            statistics.put(TextResources.getText(""), activitySource);
            return parent.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }
    public static void recordPageEnterFrom(String enterFrom) {
        pageEnterFrom = enterFrom;
    }
    public void init() {
        // Gives the cache manager its callback; disableAndroidId later flushes this same cache
        // manager instance.
        StatCacheManager.getInstance(context).init(new StatCacheCallback(null));
    }
    /**
     * 应用启动
     */
    public void doAppStartStatistics(){
        // Passes no parameters, so the event carries null data.
        doStatistics(TextResources.getText(""),(JSONObject)null);
    }
    /**
     * 应用启动
     */
    public void doLaunchStatistics(){
        JSONObject params = new JSONObject();
        try {
            params.put(TextResources.getText(""), TextResources.getText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes to the scene ad service's trackEvent instead of doStatistics, so it is never held
        // back while Android ID is disabled.
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(TextResources.getText(""), params);
    }
    /**
     * 页面展示
     */
    public void doPageShowStatistics(String pageName) {
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), pageName);
            if (!TextUtils.isEmpty(pageEnterFrom)) {
                // the recorded entry is attached to the next page shown only
                params.put(TextResources.getText(""), pageEnterFrom);
                pageEnterFrom = null;
            }
            // The same params object is sent both through doStatistics and to the third-party
            // statistics upload.
            doStatistics(TextResources.getText(""), params);
            ThirdPartyFactory.getStatistics().execUpload(context, TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 页面展示
     */
    public void doPageShowStatistics(String pageName, String pageType) {
        // Unlike the one-argument overload, this one neither attaches nor clears pageEnterFrom.
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), pageName);
            // An empty page type is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(pageType)) {
                params.put(TextResources.getText(""), pageType);
            }
            doStatistics(TextResources.getText(""), params);
            ThirdPartyFactory.getStatistics().execUpload(context, TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPopWindowName(String pageName) {
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), pageName);
            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doClickStatistics(String source, String operation, String operationType) {
        // Without an operation nothing is reported; an empty operation type or source is simply
        // omitted.
        if (TextUtils.isEmpty(operation)) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), operation);
            if (!TextUtils.isEmpty(operationType)) {
                params.put(TextResources.getText(""), operationType);
            }
            if (!TextUtils.isEmpty(source)) {
                params.put(TextResources.getText(""), source);
            }

            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPageHideStatistics(String pageName, long durationSec) {
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), pageName);
            // Duration is stored as a number in seconds, exactly as passed.
            params.put(TextResources.getText(""), durationSec);

            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdLoadErrorStatistic(int errorCode, String pos, String adSource, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), errorCode);
            params.put(TextResources.getText(""), pos);
            params.put(TextResources.getText(""), adSource);
            if (!TextUtils.isEmpty(errorMsg)) {
                params.put(TextResources.getText(""), errorMsg);
            }

            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doRequestAdConfigStatistic(String adConfig) {
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), adConfig);

            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * request must be non-null, since its product id, entrance and source are read directly.
     */
    public void doAdRequestStatistic(int errorCode, SceneAdRequest request, String pos, String adIdName, long requestDuration, Map<String, Object> otherData) {
        try {
            JSONObject params = new JSONObject();
            params.put(TextResources.getText(""), errorCode);
            params.put(TextResources.getText(""), request.getAdProductId());
            params.put(TextResources.getText(""), pos);
            params.put(TextResources.getText(""), adIdName);
            //入口
            params.put(TextResources.getText(""), request.getActivityEntrance());
            //场景路由
            params.put(TextResources.getText(""), request.getActivitySource());
            // The current city comes from the Wx user info when present; putting a null value
            // removes that key, so the city is omitted when no user info exists.
            WxUserLoginResult userRes = ModuleService.getService(IUserService.class).getWxUserInfo();
            String currentCity;
            if (userRes != null) {
                currentCity = userRes.getCurrentCity();
            } else {
                currentCity = null;
            }
            params.put(TextResources.getText(""), currentCity);
            // A duration of zero or less is left out.
            if (requestDuration > 0) {
                //请求时长
                params.put(TextResources.getText(""), requestDuration);
            }
            // Extra entries are copied last, so a key equal to one set above replaces its value.
            if (otherData != null)
                for (Iterator<Map.Entry<String, Object>> it = otherData.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> item = it.next();
                    params.put(item.getKey(), item.getValue());
                }
            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the ad show, click and video methods delegate to AdStatisticController and skip the
     * pending queue in doStatistics.
     */
    public void doAdErrorStat(int type, String lineItemId, String pos, String adPlatform, String errorMsg) {
        AdStatisticController.getInstance(context).adErrorStat(type, lineItemId, pos, adPlatform, errorMsg);
    }

    public void doAdShowStatistics(SceneAdRequest request, String lineItemId, String pos, int adScale,
                                   @Nullable Map<String, Object> reportData, Map<String, Object> traceIds){
        AdStatisticController.getInstance(context).adShowed(request, lineItemId, pos, adScale, reportData, traceIds);
    }

    public void doAdClickStatistics(SceneAdRequest request, String lineItemId, String pos, int adScale,
                                    @Nullable Map<String, Object> reportData, Map<String, Object> traceIds){
        AdStatisticController.getInstance(context).adClicked(request, lineItemId, pos, adScale, reportData, traceIds);
    }

    public void doAdShowStatistics(SceneAdRequest request, String lineItemId, String pos, int adScale,
                                   @Nullable Map<String, Object> reportData){
        AdStatisticController.getInstance(context).adShowed(request, lineItemId, pos, adScale, reportData);
    }

    public void doAdVideoStatistics(String lineItemId, String pos, String adPlatform, int duration,
                                   @Nullable  Map<String, Object> reportData){
        AdStatisticController.getInstance(context).adVideo(lineItemId, pos, adPlatform, duration, reportData);
    }

    public void doAdClickStatistics(SceneAdRequest request, String lineItemId, String pos, int adScale,
                                   @Nullable Map<String, Object> reportData){
        AdStatisticController.getInstance(context).adClicked(request, lineItemId, pos, adScale, reportData);
    }

    public void doWidgetEvent(String widgetId, String key) {
        // The event is reported even if a put fails, carrying whatever keys were set before the
        // failure.
        JSONObject params = new JSONObject();
        try {
            //widget  id
            params.put(TextResources.getText(""), widgetId);
            params.put(TextResources.getText(""), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(TextResources.getText(""), params);
    }

    public void doMiniGameEvent(String model, JSONObject params) {
        try {
            // A null params gets a fresh object; otherwise the caller's own object is modified by
            // adding the model value.
            if (null == params) {
                params = new JSONObject();
            }
            params.put(TextResources.getText(""), model);
            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPlayMiniGameEvent(String gameType, JSONObject params) {
        try {
            if (null == params) {
                params = new JSONObject();
            }
            params.put(TextResources.getText(""), gameType);
            doStatistics(TextResources.getText(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadAdShowStatisticsToKuaiShou(String url, long activeTime) {
        // Reports only when a URL is given, activeTime is positive and it falls on today's
        // calendar day; an activeTime from earlier today is sent, one from yesterday or the same
        // day of another year only logs a warning.
        if (!TextUtils.isEmpty(url) && activeTime > 0) {
            Calendar activeDay = Calendar.getInstance();
            activeDay.setTimeInMillis(activeTime);
            Calendar today = Calendar.getInstance();
            if (activeDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                    && activeDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                //同一天
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // One constant parameter and the current time in milliseconds are appended to the
                // URL's existing query before the request is made.
                builder.appendQueryParameter(TextResources.getText(""), TextResources.getText(""));
                builder.appendQueryParameter(TextResources.getText(""), String.valueOf(System.currentTimeMillis()));
                String urlReport = builder.build().toString();
                LogUtils.logi(null, TextResources.getText("") +urlReport);
                reporter.requestUrl(urlReport);
            } else {
                LogUtils.logw(null, TextResources.getText(""));
            }
        } else {
            LogUtils.logw(null, TextResources.getText(""));
        }
    }

    public void uploadActivityShow(String events, String activityClassName) {
        JSONObject params = new JSONObject();
        try {
            params.put(TextResources.getText(""), events);
            params.put(TextResources.getText(""), activityClassName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(TextResources.getText(""), params);
        // Lazily creates the shared recorder, then records this activity name before the check
        // below.
        if (ActivityShowRecorder.instance == null) {
            ActivityShowRecorder.instance = new ActivityShowRecorder();
        }
        ActivityShowRecorder.instance.shownActivities.add(activityClassName);
        ActivityShowRecorder recorder = ActivityShowRecorder.instance;
        Context appContext = BaseApplicationProxy.getContext();
        // warn when the activity name is empty or not among the recorded ones
        if (TextUtils.isEmpty(activityClassName) || !recorder.shownActivities.contains(activityClassName)) {
            LogUtils.logw(null, appContext.getResources().getString(R.string.activity_show_invalid_activity, activityClassName));
        }
    }

    public void uploadStatisticsToCSJ(String scene, @NonNull String listItemId, @NonNull UROIAdEnum.Operate operator, @NonNull String adn
            , @Nullable Double cpm, @Nullable String md5Source) {
        // Nothing is uploaded until the ad service reports the UROI SDK as initialised.
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        if (!adService.hasCsjUroiSdkInit()) {
            return;
        }

        // adn is compared with three fixed names, each mapped to its ADN value, and any other
        // value maps to other; the SDK-report flag is true only for ad_show.
        UroiAdEvent.Builder adBuilder = new UroiAdEvent.Builder()
                .setLineItemId(listItemId)
                .setOperate(operator)
                .setAdn(TextResources.getText("").equals(adn) ? UROIAdEnum.ADN.bytedance_pangle :
                        (TextResources.getText("").equals(adn) ? UROIAdEnum.ADN.gdt
                                : (TextResources.getText("").equals(adn) ? UROIAdEnum.ADN.baidu : UROIAdEnum.ADN.other)))
                .setSdkReport(operator == UROIAdEnum.Operate.ad_show)
                .setSceneId(scene)
                .setSdkVersion(String.valueOf(adService.getSDKVersionCode()));
        // The MD5 is set only when a source string is given.
        if (!TextUtils.isEmpty(md5Source))
            adBuilder.setMd5(Md5Utils.MD5Encode(md5Source));
        // Pricing is filled only for clicks and shows: a non-zero cpm such as 12.5 gives
        // waterfall_target with ecpm "12.5", while null or 0 gives unknown_price.
        if (operator == UROIAdEnum.Operate.ad_click || operator == UROIAdEnum.Operate.ad_show) {
            if (cpm != null && cpm != 0) {
                //目标层eCPM
                adBuilder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                adBuilder.setEcpm(cpm + "");
            } else {
                adBuilder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }
        UroiUploader.upload(adBuilder.build());
    }

    public void uploadPackages() {
    }
    /**
     * A null map becomes null data; a map that JSONObject cannot convert is printed and dropped.
     */
    public void doStatistics(String eventName, Map<?, ?> params) {
        try {
            doStatistics(eventName, null == params ? null : new JSONObject(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The Android ID flag is read from the scene ad service on every call, so each event is queued
     * or reported according to the state at that moment.
     */
    public void doStatistics(String eventName, JSONObject data) {
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            if (pendingEvents == null) {
                pendingEvents = new ArrayList<>();
            }
            // The data object is stored by reference, so changes the caller makes afterwards
            // appear when it is replayed.
            pendingEvents.add(new PendingEvent(eventName, data));
        } else {
            reporter.report(eventName, data);
        }
    }
    /**
     * Only a false argument does anything: each held event goes through doStatistics again in its
     * original order, the queue is cleared and the stat cache is flushed; passing true changes
     * nothing here.
     */
    public void disableAndroidId(boolean disable) {
        if (!disable) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    doStatistics(event.eventName, event.data);
                }
                pendingEvents.clear();
            }
            StatCacheManager.getInstance(context).flush();
        }
    }

}

/*
 * Loads and shows a full-screen video ad through the bytedance open ad SDK. loadAd requests the ad
 * asynchronously for the slot from buildAdSlot. On success it keeps the ad, records request ids,
 * attaches a download listener and builds an interaction listener. That listener forwards show,
 * click, close, completion and skip events to adListener and AdShowTracker. showAd re-attaches the
 * listener and displays the ad. getPosId returns an SDK bidding token instead of a plain position
 * id. getExtraInfo reads internal ad data by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.AdShowTracker;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.core.AdWorkerConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲 全屏视频广告
 */
public class FullScreenVideoAd2 extends BaseOnlineAdLoader {
    /**
     * Stays null until onFullScreenVideoAdLoad runs, so showAd silently does nothing before then
     * and getExtraInfo would throw a NullPointerException.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Kept as a field so showAd can attach the same listener again right before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem placeId, AdWorkerConfig config, AdLoadListener loadAdListener, String trackingInfo) {
        super(context, adSource, placeId, config, loadAdListener, trackingInfo);
    }

    /**
     * Asks the SDK for a bidding token built from the same slot description that loadAd uses. The
     * true and 8 arguments are passed through unchanged.
     */
    @Override
    protected String getPosId() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.getBiddingToken(buildAdSlot(), true, 8);

    }

    @Override
    protected void showAd(Activity currentActivity) {
        // With no loaded ad or no activity, the call returns without showing anything and without
        // reporting an error.
        if (fullScreenAd != null && currentActivity != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(currentActivity);
        }
    }

    @Override
    protected void loadAd() {

        // The listener below is the only path by which the load result comes back; nothing is
        // returned synchronously.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                // Failure path: logs the source, position, code and message, then clears the
                // loading state before reporting, so the error arrives after the loader is no
                // longer marked as loading.
                LogUtils.loge(tag, toString() + TextResources.getText("") + sourceName + TextResources.getText("") + posId + TextResources.getText("") + code + TextResources.getText("") + message);
                resetLoadState();
                notifyLoadError(code+TextResources.getText("")+message);
            }

            // This overload, which receives the ad, is left empty; the no-argument overload below
            // only logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd iTTAppDownloadListener) {
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(tag, toString() + TextResources.getText(""));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                LogUtils.logi(tag, toString() + TextResources.getText("") + sourceName + TextResources.getText("") + posId);
                // Stored first because setRequestIds and the later steps read the ad through this
                // field.
                fullScreenAd = ad;
                setRequestIds(fullScreenAd.getMediaExtraInfo());
                // Download progress for app-download ads is routed to an AdDownloadListener bound
                // to this loader.
                ad.setDownloadListener(new AdDownloadListener(FullScreenVideoAd2.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(tag, TextResources.getText("") + sourceName + TextResources.getText("") + posId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Each display is tracked per ad unit with the session id, or an empty
                        // string when trackingInfo is null.
                        AdShowTracker.getInstance(adUnit)
                                .trackShow(trackingInfo != null ? trackingInfo.getSessionId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        if (adListener != null) {
                            // This SDK listener has no reward callback, so closing is what reports
                            // onRewardFinish, always before onAdClosed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Video completion is counted separately from the show tracked in
                        // onAdShow.
                        AdShowTracker.getInstance(adUnit).trackVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                };
                // Attached immediately as well as in showAd, so events are delivered even if the
                // ad is displayed some other way.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded is reported only after the ad and its listener are in place, so a
                // caller may call showAd from inside this callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable {
        // Looks up a private field declared on the ad's runtime class, reads its value, then
        // invokes a no-argument method declared on that value's class and casts the result to
        // JSONObject. A missing field or method, a null value or a non-JSONObject result throws,
        // which the Throwable clause lets escape to the caller.
        Field fullScreenAdAdField = fullScreenAd.getClass().getDeclaredField(TextResources.getText(""));
        fullScreenAdAdField.setAccessible(true);

        Object adObject = fullScreenAdAdField.get(fullScreenAd);


        Class<?> clazz = adObject.getClass();
        Method method = clazz.getDeclaredMethod(TextResources.getText(""));
        return (JSONObject) method.invoke(adObject);
    }

    @Override
    protected boolean isPreloadable() {
        // Marks the ad as loadable ahead of the moment it is shown.
        return true;
    }
}

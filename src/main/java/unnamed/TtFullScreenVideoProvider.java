/*
 * Loads and shows a full-screen video ad through the TTAdSdk ad SDK. buildAdSlot creates the
 * request slot and adds the bid payload when bidAdm is set; both loadAd and getPosId use it, and
 * getPosId returns a bidding token. On load, the ad is stored with its request ids, a download
 * listener and an interaction listener that forwards clicks, shows, completion, skips and close to
 * adListener and partly to VideoAdController. showAd does nothing while fullScreenVideoAd is null,
 * so it must come after the load, and getAdInfo pulls a JSONObject out of the ad through
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoAdController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoProvider extends BaseOnlineAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad stores it; showAd and getAdInfo both depend on it being
     * set.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created on each load and applied again in showAd, together with a new download listener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoProvider(Context context, AdSource parseObject,
        PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadCallback AdWorkerListener, AdWorkerParams container,
        String ecpmStr) {
        super(context, parseObject, positionConfigItem, AdWorkerListener, container, ecpmStr);

    }

    protected AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // The bid payload is added only when bidAdm is non-empty, so the same builder serves both
        // plain and bidding requests.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // applyPrimeSettings receives the builder before build(), so any settings it adds end up
        // in the slot.
        applyPrimeSettings(builder);

        AdSlot slot = builder.build();
        return slot;
    }

    @Override
    protected String getPosId() {
        // Each call builds a new slot and returns the SDK's bidding token for it in place of a
        // position id.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void showAd(Activity context) {
        // Skipped silently when the ad has not loaded or no activity is given.
        if (fullScreenVideoAd != null && context != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // The ad is shown with the RitScenes.GAME_GIFT_BONUS scene and a null scene string.
            fullScreenVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }



    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();

        TTAdNative adNative = createAdNative();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The log line joins the position id, code id, SDK error code and message; failure
                // is then signalled and reported the same way as in the other providers.
                LogUtils.loge(logTag, this.toString() + TextResources.getText("") + adPositionId + TextResources.getText("") + codeId + TextResources.getText("") + code + TextResources.getText("") + msg);
                onLoadFailed();
                reportLoadError(code + TextResources.getText("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, this.toString() + TextResources.getText("") + adPositionId + TextResources.getText("") + codeId);
                // The ad is stored before the listeners are built, so a later showAd finds it.
                fullScreenVideoAd = ad;
                // Request ids come from the ad's getMediaExtraInfo.
                TtFullScreenVideoProvider.this.setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(TtFullScreenVideoProvider.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            // Closing always raises onRewardFinish before onAdClosed, whether or
                            // not the video played to the end.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, TextResources.getText("") + adPositionId + TextResources.getText("") + codeId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // VideoAdController is notified even when there is no adListener; when
                        // params is null, the show tag is an empty string.
                        VideoAdController.getInstance(context).onAdShow(params != null ? params.getShowTag() : "");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion likewise reaches VideoAdController regardless of adListener.
                        VideoAdController.getInstance(context).onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            // A skip reaches only adListener; VideoAdController is not told.
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded is raised here, in the load callback, not in either cached
                    // callback, so it does not wait for the video to be cached.
                    adListener.onAdLoaded();
                }
            }

            // This overload does nothing; only the no-argument overload logs the cache event.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, this.toString() + TextResources.getText(""));
            }

        });

    }

    @Override
    protected boolean isVideoAd() {
        // Marks this provider as a video ad for the base loader.
        return true;
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // reads the SDK's internal ad object and calls its no-argument info method through reflection
        Field obfuscateName = fullScreenVideoAd.getClass().getDeclaredField(TextResources.getText(""));
        // fullScreenVideoAd is read before any null check, so calling this before a load throws,
        // and reflection failures propagate to the caller as Throwable.
        obfuscateName.setAccessible(true);

        Object adObject = obfuscateName.get(fullScreenVideoAd);

        Method getVideoInfo = adObject.getClass().getDeclaredMethod(TextResources.getText(""));
        // The invoked method's result is cast to JSONObject; any other return type throws
        // ClassCastException.
        JSONObject data = (JSONObject) getVideoInfo.invoke(adObject);

        return data;

    }
}

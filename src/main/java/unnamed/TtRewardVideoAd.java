/*
 * Loads and shows a full-screen video ad from the SDK and treats it as a reward video.
 * buildAdSlot5 builds the same slot for the bidding token from getPosId and for the load request.
 * On success loadAd stores the ad and creates an interaction listener, and showAd attaches that
 * listener again just before display. Callbacks are forwarded to adListener, and show and
 * completion are also recorded in AdPlayRecorder. getExtraInfo reads one private field of the ad
 * by reflection and calls a method on the result.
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
import com.telmeno.core.adcore.ad.controller.AdPlayRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdParams;
import com.telmeno.core.adcore.core.StrategyInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class TtRewardVideoAd extends BaseOnlineAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad stores the ad; showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd rewardVideoAd;
    /**
     * Kept so showAd can set the same listener again before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, StrategyInfo strategyInfo, AdParams adContainer, String sceneId) {
        super(context, adSource, positionConfigItem, strategyInfo, adContainer, sceneId);
    }

    private AdSlot buildAdSlot5(){
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // When bid ad markup is present it is attached to the slot; a null or empty value makes a
        // plain request.
        if(!TextUtils.isEmpty(bidAdm)){
            slotBuilder.withBid(this.bidAdm);
        }
        // Applied after the fixed settings above and just before build.
        this.applyPrimeSettings(slotBuilder);
        AdSlot adSlot = slotBuilder.build();
        return adSlot;
    }

    @Override
    protected String getPosId() {
        // The token is made from the same slot settings that loadAd later sends.
        return  TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 8);
    }

    @Override
    protected void showAd(Activity activity) {
        // Without a loaded ad or an Activity, nothing is shown.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setDownloadListener(new AdDownloadListener(this));
            rewardVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            rewardVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        // A new slot is built for each load, so the current bidAdm is picked up.
        AdSlot adSlot = buildAdSlot5();

        TTAdNative adNative = createAdNative2();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.loge(logTag, toString() + TextResources.getText("") + slotId
                        + TextResources.getText("") + codeId + TextResources.getText("") + errCode + TextResources.getText("") + errMsg);
                // The load state is reset before the failure, with its code and message, is
                // reported.
                resetLoadState();
                notifyLoadFailed(errCode + TextResources.getText("") + errMsg);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString() + TextResources.getText(""));
            }

            // The cached callback that passes the ad does nothing; only the no-argument overload
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, toString() + TextResources.getText("")
                        + slotId + TextResources.getText("") + codeId);
                // Stored first, because showAd, getExtraInfo and the listeners below rely on it.
                rewardVideoAd = ad;
                setRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(TtRewardVideoAd.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, TextResources.getText("")+ slotId
                                + TextResources.getText("") + codeId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The show is recorded under the container's identifier, or an empty id
                        // when there is no container.
                        String id = "";
                        if (adContainer != null) {
                            id = adContainer.getIdentifier();
                        }
                        AdPlayRecorder.getInstance(adControllerKey).recordShow(id);
                    }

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
                        // Reward finish and close are reported together on close, whether the
                        // video completed or was skipped, and only if a listener exists.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion is recorded even when no adListener is set.
                        AdPlayRecorder.getInstance(adControllerKey).recordComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // The listener is installed before onAdLoaded, so a show started from that
                // callback already has it.
                rewardVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected boolean isRewardSupported() {
        return true;
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable {
        // Throws NullPointerException if no ad has loaded. getDeclaredField looks only at the ad's
        // concrete class, not its superclasses, and any reflection failure reaches the caller
        // through the declared Throwable.
        Class<?> fieldClass = this.rewardVideoAd.getClass();
        Field field = fieldClass.getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        Object bridge = field.get(this.rewardVideoAd);

        Class<?> bridgeCls = bridge.getClass();
        Object extraInfo = bridgeCls.getDeclaredMethod(TextResources.getText("")).invoke(bridge);
        return (JSONObject) extraInfo;
    }

}

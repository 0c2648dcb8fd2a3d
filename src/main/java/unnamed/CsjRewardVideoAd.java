/*
 * Loads and shows a reward video ad through TTAdSdk's TTAdNative and turns its callbacks into
 * calls on the base class's adListener. loadAd requests the ad. On success it stores the ad and a
 * new interaction listener in fields, then fires adListener.onAdLoaded, so showAd only does
 * anything after a successful load. The interaction listener maps show, reward, skip, completion,
 * error, close and click events to adListener calls. Load errors go to recordLoadFailure and
 * handleLoadFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjRewardVideoAd extends BaseOnlineAdLoader {
    /**
     * Null until onRewardVideoAdLoad runs; showAd does nothing while it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load; the same instance is attached at load time and again in
     * showAd.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    public CsjRewardVideoAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem,
            com.telmeno.core.adcore.core.r AdWorker, com.telmeno.core.adcore.core.p AdWorkerCallback, String positionId) {
        super(context, adContext, positionConfigItem, AdWorker, AdWorkerCallback, positionId);
    }

    /**
     * Listeners that are instances of q receive the reason and message wrapped in an ErrorInfo,
     * other listeners get the no-argument onAdShowFailed, and a null adListener gets nothing.
     */
    private void notifyShowFailed(int reason,String msg){
        if (adListener != null) {
            if (adListener instanceof com.telmeno.core.adcore.core.q) {
                ((com.telmeno.core.adcore.core.q) adListener).onAdShowFailed(new ErrorInfo(reason,msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected String getPosId() {
       // Returns a bidding token for the same slot that loadAd requests, not a fixed position id.
       return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected void showAd(Activity activity) {
        // Without a loaded ad or an activity the call is dropped, and no show-failure callback is
        // sent.
        if (rewardVideoAd != null&&activity!=null){
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected void loadAd() {
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, CsjRewardVideoAd.this.toString() + TextResources.getText("") + adPositionId + TextResources.getText("") + adSourceId + TextResources.getText("") + code + TextResources.getText("") + message);
                // The failure is recorded before handleLoadFailure receives the code and message
                // joined by a TextResources string.
                recordLoadFailure();
                handleLoadFailure(code + TextResources.getText("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(logTag,CsjRewardVideoAd.this.toString() + TextResources.getText("") + adPositionId +TextResources.getText("")+ adSourceId);
                // Stored first, because setRequestIds, showAd and getMediaExtraInfo all work on
                // this field.
                rewardVideoAd = ad;
                setRequestIds(rewardVideoAd.getMediaExtraInfo());
                // Download events from this ad go to a CsjAppDownloadListener bound to this
                // loader.
                rewardVideoAd.setDownloadListener(new CsjAppDownloadListener(CsjRewardVideoAd.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener(){
                    /**
                     * 激励视频广告页面展示
                     */
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, TextResources.getText("") + adPositionId + TextResources.getText("") + adSourceId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Runs after the listener is told; the argument is workerParams.g(), or an
                        // empty string when workerParams is null.
                        com.telmeno.core.adcore.ad.controller.n.a(context).c(workerParams!=null?workerParams.g():"");
                    }

                    /**
                     * 激励视频触发后执行的回调
                     * @param rewardVerify 是否有效
                     * @param rewardAmount 奖励的数量
                     * @param rewardName 奖励的名称
                     */
                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String s) {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            // Only a verified reward triggers onStimulateSuccess; rewardAmount,
                            // rewardName and errorCode are not used.
                            if (rewardVerify) {
                                adListener.onStimulateSuccess();
                            }
                        }
                    }

                    /**
                     * 激励视频的回调
                     */
                    @Override
                    public void onRewardArrived(boolean aBoolean, int i, Bundle bundle) {

                    }

                    /**
                     * 跳过广告回调
                     */
                    @Override
                    public void onSkippedVideo() {
                        if (adListener!=null)
                            adListener.onSkippedVideo();
                    }

                    /**
                     * 激励视频广告结束回调
                     */
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, CsjRewardVideoAd.this.toString() + TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // onVideoError calls the same n.a(context).b(), so it runs whether the
                        // video ends normally or fails.
                        com.telmeno.core.adcore.ad.controller.n.a(context).b();
                    }

                    /**
                     * 出错回调
                     */
                    @Override
                    public void onVideoError() {
                        LogUtils.logi(logTag, CsjRewardVideoAd.this.toString() + TextResources.getText("") + adPositionId + TextResources.getText("") + adSourceId );
                        com.telmeno.core.adcore.ad.controller.n.a(context).b();
                        // A playback error counts as a failed show: it is recorded, then reported
                        // with reason -500.
                        recordShowFailure(TextResources.getText(""));
                        notifyShowFailed(-500,TextResources.getText(""));
                    }

                    /**
                     * 广告关闭回调
                     */
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, CsjRewardVideoAd.this.toString() + TextResources.getText(""));
                        if (adListener != null) {
                            // onRewardFinish comes before onAdClosed, so listeners see the reward
                            // flow end before the close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    /**
                     * 广告点击回调
                     */
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                // Fired only after both fields are set, so a show started from this callback finds
                // the ad ready.
                if(adListener!=null)
                adListener.onAdLoaded();
            }

            // The cache callbacks are empty; the ad counts as loaded once onRewardVideoAdLoad has
            // run.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    protected JSONObject getMediaExtraInfo() throws Throwable {
        // Reads a declared field, named by a TextResources string, from the ad's concrete class.
        // It then calls a declared no-argument method, also named by a TextResources string, on
        // that field's value and casts the result to JSONObject. A missing member or a wrong type
        // surfaces as the declared Throwable.
        Field field = rewardVideoAd.getClass().getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        Object value = field.get(rewardVideoAd);
        Method method = value.getClass().getDeclaredMethod(TextResources.getText(""));
        return (JSONObject) method.invoke(value);
    }

    @Override
    protected boolean isRewardVideo() {
        // Tells the base class that this loader serves reward video.
        return true;
    }
}

/*
 * Loads and shows a rewarded video ad through the ad SDK's RewardVideoAd and forwards its
 * callbacks to adListener. loadAd creates the ad with its listener, sets the download confirmation
 * policy, user id and extra info, and only then calls load. The ad counts as loaded only once its
 * video has downloaded, and at that point bidding positions also get their eCPM. At show time the
 * SDK is told the bid succeeded, while reportBiddingFail tells it the bid was lost. Load or
 * download failures record the error and hand over to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.base.utils.log.LogUtils;

public class RewardVideoAdapter extends BaseAdLoader {

    /**
     * A new instance is created by each loadAd call. showAd and the bidding reports use whichever
     * instance the latest call made.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdapter(Context context, AdSource strategy, PositionConfigBean.PositionConfigItem positionConfigItem, AdRequestConfig adConfig, AdLoadCallback videoAdListener, String requestId) {
        super(context, strategy, positionConfigItem, adConfig, videoAdListener, requestId);
    }

    @Override
    protected void reportBiddingFail(AdLoader winnerLoader) {
        super.reportBiddingFail(winnerLoader);
        // If no ad has been created yet, only the base class is told about the lost bid.
        if(rewardVideoAd != null) {
            String winSource = getBiddingFailReason();
            LogUtils.logd(logTag, TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + adPositionId
                    + TextResources.getText("") + winSource);
            rewardVideoAd.biddingFail(winSource);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected void loadAd() {

        rewardVideoAd = new RewardVideoAd(context, adPositionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdLoaded() {
                // Only logged here: adListener hears onAdLoaded later, when the video download
                // succeeds.
                LogUtils.logi(logTag, TextResources.getText(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if(isBiddingPosition()) {
                    // Non-bidding positions skip this step and keep their existing eCPM. For
                    // bidding positions, the SDK's level string is converted by parseEcpm.
                    double price = parseEcpm(rewardVideoAd.getECPMLevel());
                    setEcpm(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if(rewardVideoAd != null) {
                    LogUtils.logd(logTag, TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + adPositionId
                                + TextResources.getText("") + rewardVideoAd.getECPMLevel());
                    // The bid win is reported at display time, using the ad's own eCPM level as
                    // the price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdSkip(float progress) {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdClose(float progress) {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    // Closing reports reward completion before closure. The progress value is not
                    // used.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.loge(logTag, TextResources.getText("") + message);
                // Failures record the message and then fall through to the next source with
                // loadNext.
                recordLoadError(message);
                loadNext();
            }

            @Override
            public void onRewardVerify(boolean b) {

                LogUtils.logi(logTag, TextResources.getText("") + b);
                // A false verification result is only logged. onStimulateSuccess fires only when
                // the result is true.
                if (adListener != null && b) {
                    LogUtils.logi(logTag, TextResources.getText(""));
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, TextResources.getText(""));
                recordLoadError(TextResources.getText(""));
                loadNext();
            }
        }, false);

        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getExtraInfo());

        //进行广告请求加载
        rewardVideoAd.load();
    }

    @Override
    protected boolean isCacheable() {
        // Marks ads loaded by this adapter as cacheable.
        return true;
    }
}

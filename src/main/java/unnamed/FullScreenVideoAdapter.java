/*
 * Wraps the SDK's full-screen video ad in the BaseAdLoader flow. loadAd creates and loads the ad,
 * its listener passes SDK events on to adListener and to onLoadFailed and onLoadFinished, and
 * showAd plays the ad. The ad object is kept in fullScreenVideoAd, so showAd and
 * reportBiddingFailure rely on loadAd having run first. In bidding mode a price is reported once
 * the video has downloaded, and a win is reported to the SDK when the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

public class FullScreenVideoAdapter extends BaseAdLoader {

    public FullScreenVideoAdapter(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.r adCallback, com.telmeno.core.adcore.core.p adPolicy, String pid) {
        super(context, adContext, positionConfigItem, adCallback, adPolicy, pid);
    }

    /**
     * Created by loadAd and null before it; reportBiddingFailure skips the SDK call while it is
     * null.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    @Override
    protected void reportBiddingFailure(AdLoader adLoader) {
        // The base class reports first; the SDK is told the bid failed only when an ad object
        // exists, using the id from getBiddingId.
        super.reportBiddingFailure(adLoader);
        if (fullScreenVideoAd != null) {
            String bidId = getBiddingId();
            fullScreenVideoAd.biddingFail(bidId);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Depends on loadAd having created the ad; the activity argument is not passed to the SDK.
        fullScreenVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {
        // The listener is handed to the constructor before load() is called, and the final false
        // is passed to the SDK as is.
        fullScreenVideoAd = new FullScreenVideoAd(context, placementId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(tag, TextResources.getText("") + s);
                // Both the failure and the finish signal are sent so that the base loader sees the
                // load end; a video download failure does the same.
                onLoadFailed(s);
                onLoadFinished();
            }

            @Override
            public void onAdLoaded() {
                // Nothing is forwarded here, because adListener.onAdLoaded is called only once the
                // video download succeeds.
                LogUtils.logi(tag, TextResources.getText(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if(fullScreenVideoAd!=null) {
                    LogUtils.logd(tag, TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + placementId+TextResources.getText("") + fullScreenVideoAd.getECPMLevel());
                    // On show the SDK is told this bid won, and the ad's own eCPM level is passed
                    // back as the winning price.
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(tag, TextResources.getText(""));
                onLoadFailed(TextResources.getText(""));
                onLoadFinished();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(tag, TextResources.getText(""));
                if(isBidding()) {
                    // In bidding mode the eCPM level is converted by convertEcpm and reported
                    // before adListener hears that the ad loaded, so the price is already set when
                    // that event fires.
                    double price = convertEcpm(fullScreenVideoAd.getECPMLevel());
                    reportPrice(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }, false);
        // Results come back only through the listener callbacks above.
        fullScreenVideoAd.load();
    }
}

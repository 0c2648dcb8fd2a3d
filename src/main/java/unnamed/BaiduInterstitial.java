/*
 * Loads and shows a Baidu express interstitial ad for one position, turning the SDK's listener
 * callbacks into calls on the shared adListener and the base loader's failure notices. loadAd
 * creates the SDK object and registers the listener before calling load. The ad counts as loaded
 * only when onVideoDownloadSuccess fires, which in bid mode also stores the reported price. showAd
 * relies on expressAd from an earlier load, and reportBiddingFailure tells the SDK it lost by
 * passing the bid token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerHolder;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.base.utils.log.LogUtils;

public class BaiduInterstitial extends BaseAdLoader {
    private ExpressInterstitialAd expressAd;

    public BaiduInterstitial(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem configItem, AdRequestConfig adConfig, AdContainerHolder container, String positionId) {
        super(context, adContext, configItem, adConfig, container, positionId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        // Base bookkeeping runs first; the SDK loss report is skipped when no ad object was ever
        // created.
        super.reportBiddingFailure(winner);
        if (expressAd != null) {
            String bidToken = getBidToken();
            expressAd.biddingFail(bidToken);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // isReady guards against showing before loading finished; a missing or unready ad is
        // reported as a show failure with code -100 instead of calling the SDK.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, TextResources.getText(""));
        }
    }

    @Override
    protected void loadAd() {
            // Each load replaces any earlier SDK object, so later show and bidding calls act on
            // the most recent request.
            expressAd = new ExpressInterstitialAd(appContext, positionId);
            expressAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onNoAd(int i, String s) {
                    LogUtils.logi(tag, TextResources.getText(""));
                    notifyLoadFailed(i, s);
                    // The failure is reported first, then the loader's resources are released
                    // through the base cleanup.
                    cleanup();
                }

                @Override
                public void onADLoaded() {
                    LogUtils.logi(tag, TextResources.getText(""));
                }

                @Override
                public void onAdCacheFailed() {
                    LogUtils.logi(tag, TextResources.getText(""));
                }

                @Override
                public void onAdCacheSuccess() {
                    LogUtils.logi(tag, TextResources.getText(""));
                }

                @Override
                public void onAdClick() {
                    LogUtils.logi(tag, TextResources.getText(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onADExposed() {
                    LogUtils.logi(tag, TextResources.getText(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onADExposureFailed() {
                    notifyShowFailed(-100, TextResources.getText(""));
                }

                @Override
                public void onAdClose() {
                    LogUtils.logi(tag, TextResources.getText(""));
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailed(int i, String s) {
                    // Handled the same way as onNoAd: report the load failure, then clean up.
                    LogUtils.logi(tag, TextResources.getText(""));
                    notifyLoadFailed(i, s);
                    cleanup();
                }

                @Override
                public void onLpClosed() {
                    LogUtils.logi(tag, TextResources.getText(""));
                }

                @Override
                @Deprecated
                public void onVideoDownloadSuccess() {
                    // Only in bid mode is the SDK's eCPM level turned into a price by
                    // reportBidPrice and stored, and this happens before listeners hear the ad is
                    // loaded, so the price is in place when they react.
                    if (isBidMode()) {
                        double newPrice = reportBidPrice(expressAd.getECPMLevel());
                        updatePrice(newPrice);
                    }
                    // With no listener, neither the log line nor the loaded signal happens.
                    if (adListener != null) {
                        LogUtils.logi(tag, TextResources.getText(""));
                        adListener.onAdLoaded();
                    }
                }

                @Override
                @Deprecated
                public void onVideoDownloadFailed() {
                    LogUtils.logi(tag, TextResources.getText(""));
                }
            });
            // The listener is registered before load so that no early callback is missed.
            expressAd.load();
    }
}

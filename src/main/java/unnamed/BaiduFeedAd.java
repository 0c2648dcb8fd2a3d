/*
 * Loads one Baidu feed ad through BaiduNativeManager and wraps the first returned response in a
 * BaiduNativeAd. requestAd starts the load; its callback stores the response in nativeResponse,
 * reports a price through notifyPrice when bidding is enabled, and then signals
 * adListener.onAdLoaded, or onLoadError followed by onLoadFinished. showAd later attaches a
 * listener that reports a bidding win with the response's ECPM level when the ad is shown, and
 * notifyBiddingFail reports a loss with its reason. Both bidding reports need nativeResponse, so
 * they do nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ads.sdk.adapter.baidu.feed.nativead.BaiduNativeAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedAd extends BaseAdLoader {
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad from the first list element; while it is null, both bidding reports
     * are skipped.
     */
    private com.baidu.mobads.sdk.api.NativeResponse nativeResponse;

    public BaiduFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            com.telmeno.core.adcore.core.r adListener, com.telmeno.core.adcore.core.p adParams, String extra) {
        super(context, adSource, positionConfigItem, adListener, adParams, extra);
        // Built once per loader, so every requestAd call reuses this manager for the same
        // positionId.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void notifyBiddingFail(AdLoader adLoader) {
        super.notifyBiddingFail(adLoader);
        // Without a response the SDK never returned an ad, so there is nothing to report the loss
        // against.
        if(nativeResponse != null) {
            String failReason = getBiddingFailReason();
            LogUtils.logd(logTag, TextResources.getText("")+getAdLoader().getSourceType()+TextResources.getText("")+positionId+TextResources.getText("")+failReason);
            nativeResponse.biddingFail(failReason);
        }
    }

    @Override
    protected void showAd(Activity activity) {

        if (nativeAd != null) {
            // The win is reported at display time rather than at load, and super.onAdShowed()
            // keeps the base listener behaviour.
            nativeAd.setAdListener(new AdEventListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingEnabled() && nativeResponse != null) {
                        LogUtils.logd(logTag, TextResources.getText("")+getAdLoader().getSourceType()+TextResources.getText("")+positionId+TextResources.getText("")+nativeResponse.getECPMLevel());
                        // Reports the same ECPM level string that was parsed into the bid price at
                        // load.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        adState = 2;
        // Runs whether or not nativeAd exists, so a show with no loaded ad still goes on to
        // startLoad().
        startLoad();

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void requestAd() {
        // Default request parameters, with no options set on the builder.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {

                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }


            @Override

            public void onNativeFail(int i, String s) {
                String msg = i + TextResources.getText("") + s;
                LogUtils.loge(logTag,TextResources.getText("")+msg);
                // Error then finish is the same pair used by onNoAd and the empty-list case, so
                // every failure ends the load the same way.
                onLoadError(msg);
                onLoadFinished();
            }

            @Override
            public void onNativeLoad(List<com.baidu.mobads.sdk.api.NativeResponse> list) {
                LogUtils.logi(logTag,TextResources.getText(""));

                // A null or empty list counts as a failure rather than a success with nothing to
                // show.
                if(list == null || list.size() == 0) {
                    onLoadError(TextResources.getText(""));
                    onLoadFinished();
                    return;
                }

                // Only the first response is used; any further ads in the list are dropped.
                nativeResponse = list.get(0);
                if(isBiddingEnabled())
                {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    notifyPrice(price);
                }
                // nativeAd must be assigned before onAdLoaded fires, because showAd reads it to
                // attach the display listener.
                nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {

                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onNoAd(int i, String s) {
                String msg = i + TextResources.getText("") + s;
                LogUtils.loge(logTag, TextResources.getText("") + msg);
                onLoadError(msg);
                onLoadFinished();
            }

            // Video download results are only logged and do not change the load state.
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, TextResources.getText(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, TextResources.getText(""));
            }
        });

    }

}

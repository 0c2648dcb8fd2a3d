/*
 * Loads a Baidu feed ad through BaiduNativeManager, wraps the first returned NativeResponse in a
 * BaiduFeedAdData, and reports bidding outcomes back to that response. requestAd starts the load.
 * Its callback either stores the response, records an eCPM in bidding mode and signals adListener,
 * or marks the load failed and calls loadNext. showAd attaches a listener that reports a bidding
 * win when the ad is shown, and reportBiddingFail reports a loss. nativeResponse is shared state
 * written by the load callback and read by both reporting paths, which skip Baidu when it is still
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdStatsListener;
import com.telmeno.core.adcore.core.AdViewListener;
import com.telmeno.core.base.utils.log.LogUtils;

import sdk.ad.source.baidu.feed.data.BaiduFeedAdData;

import java.util.List;

public class BaiduFeedAdLoader2 extends BaseAdLoader {

    /**
     * Built once in the constructor with the base class's positionId and reused by every requestAd
     * call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad, so it stays null after a failed or empty load; both bidding
     * reports check for that.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context context,  AdContext sdkContext, PositionConfigBean.PositionConfigItem positionConfig, AdViewListener adViewListener, AdStatsListener adStatsListener, String entryId) {
        super(context, sdkContext, positionConfig, adViewListener, adStatsListener,entryId);
        nativeManager =new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void reportBiddingFail(AdLoader reporter) {
        super.reportBiddingFail(reporter);
        if(null != nativeResponse){
            String failReason = getBiddingFailReason();
            LogUtils.logd(logTag, TextResources.getText("")+ getSource().getSourceType() +TextResources.getText("")+ positionId + TextResources.getText("")+failReason);
            nativeResponse.biddingFail(failReason);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // nativeAdData is assigned only by a successful onNativeLoad, so the win listener is
        // attached only then, while performShow below runs in every case.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdEventListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    // The win is reported at display time rather than at load, and only in bidding
                    // mode, passing back the response's own eCPM level as the winning price.
                    if(isBiddingMode() && nativeResponse != null){
                        LogUtils.logd(logTag, TextResources.getText("")+ getSource().getSourceType() +TextResources.getText("")+ positionId + TextResources.getText("")+ nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        performShow(activity);
    }

    @Override
    protected void requestAd() {
        // Default request parameters with no custom settings.
        RequestParameters parameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener(){

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error text joins the numeric code and the message, so the base class records
                // both.
                String error = errorCode + TextResources.getText("") + message;
                LogUtils.loge(logTag, TextResources.getText("") + error);
                // Failure is recorded before loadNext so the state is already failed when the next
                // load step begins.
                markLoadFailed(error);
                loadNext();
            }


            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, TextResources.getText(""));
                // A null or empty list is treated as a failure, in the same way as onNativeFail.
                if (list == null || list.size() ==0) {
                    markLoadFailed( TextResources.getText(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = list.get(0);
                if(isBiddingMode()){
                    // In bidding mode the eCPM is parsed from the response's level value; outside
                    // bidding no eCPM is set here.
                    double ecpmSource = BaiduFeedAdLoader2.this.parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(ecpmSource);
                }
                // The data wrapper is created before onAdLoaded fires, so the listener already
                // finds nativeAdData ready to show.
                nativeAdData  = new BaiduFeedAdData(hostContext, nativeResponse, adListener);
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }
            @Override
            public void onNoAd(int i, String s) {
            // No fill is handled exactly like onNativeFail: the failure is recorded, then loadNext
            // is called.
            String error = i +TextResources.getText("")+s;
                LogUtils.loge(logTag, TextResources.getText("")+ error);
                markLoadFailed(error);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, TextResources.getText(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, TextResources.getText(""));
            }

            @Override
            public void onLpClosed() {

            }
        });
    }
}

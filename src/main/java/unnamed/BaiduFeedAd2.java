/*
 * Loads one native feed ad through BaiduNativeManager and wraps the first response in
 * BaiduNativeAdData for display. loadAd requests an ad as wide as the app screen, at 16:9. When
 * bidding is on, it takes the bid price from the response's eCPM level. showAd later shows that
 * data in the container and reports a bidding win to the response when the ad is shown, while
 * reportBiddingFail reports a loss. A failure in either step records an error and calls
 * notifyLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdViewParams;
import com.telmeno.core.base.utils.log.LogUtils;

import ad.source.baidu.feed.data.nativead.BaiduNativeAdData;

import java.util.List;

public class BaiduFeedAd2 extends BaseAdLoader{
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad and null until an ad has loaded; both bidding reports below skip it
     * while it is null.
     */
    private NativeResponse nativeResponse;
    public BaiduFeedAd2(Context context, AdContext adContext,PositionConfigBean.PositionConfigItem positionItem, AdListener adListener, AdViewParams container, String adLoadKey) {
        super(context, adContext,positionItem, adListener,container, adLoadKey);
        nativeManager = new BaiduNativeManager(context, posId,true);
    }

    /**
     * Lets the base class handle the loss first, then passes the same fail reason to the loaded
     * response; with no loaded response only the base class step runs.
     */
    @Override
    protected void reportBiddingFail(AdLoader loser) {
        super.reportBiddingFail(loser);
        if(nativeResponse != null ) {
            String failReason = getBiddingFailReason();
            LogUtils.logd(tag,TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + posId + TextResources.getText("") + failReason);
            nativeResponse.biddingFail(failReason);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // A missing container or container view is treated as a load failure, so the method ends
        // here without calling displayAd.
        if(container == null || container.getContainerView() == null) {
            LogUtils.loge(tag,TextResources.getText(""));
            setError(TextResources.getText(""));
            notifyLoadFailed();
            return;
        }
        if(adData != null) {
            // Replaces adData's listener with an AdEventListener built on adListener, whose
            // onAdShowed calls super and then reports the win with the response's own eCPM level;
            // when adData is null no wrapper is set, but displayAd still runs.
            adData.setAdListener(new AdEventListener(adListener,null){
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingEnabled() && nativeResponse != null) {
                        LogUtils.logd(tag,TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + posId + TextResources.getText("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        displayAd();
    }

    @Override
    protected void loadAd() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // The height keeps a 16:9 ratio and is truncated: a width of 1080 px gives 1080 / 1.777...
        // = 607.5, which is sent as 607.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / (16f/9f)))
                .build();


        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> listAd) {
                LogUtils.logi(tag,TextResources.getText(""));
                if (listAd == null || listAd.size() == 0) {
                    setError(TextResources.getText(""));
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = listAd.get(0);
                if(isBiddingEnabled()) {
                    // The bid price is toPrice applied to the eCPM level, and it is set before
                    // onAdLoaded, so it is already in place when the listener hears of the load.
                    double price = toPrice(nativeResponse.getECPMLevel());
                    setBidPrice(price);
                }
                adData  = new BaiduNativeAdData(adInfo,nativeResponse,adListener);
                //预加载视频物料
                ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // onNativeFail and onNoAd are handled the same way: the error text joins the code
                // and the SDK message, is logged, is stored with setError and is then reported as
                // a load failure.
                String error = errorCode + TextResources.getText("") + message;
                LogUtils.loge(tag,TextResources.getText("") + error);
                setError(error);
                notifyLoadFailed();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String error = errorCode + TextResources.getText("") + message;
                LogUtils.loge(tag,TextResources.getText("") + error);
                setError(error);
                notifyLoadFailed();
            }

            // Closing the landing page and the video download results are only logged and do not
            // change the load state.
            @Override
            public void onLpClosed() {
                LogUtils.logi(tag,TextResources.getText(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(tag,TextResources.getText(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(tag,TextResources.getText(""));
            }
        });
    }

    @Override
    protected boolean isBiddingSupported() {
        return true;
    }
}

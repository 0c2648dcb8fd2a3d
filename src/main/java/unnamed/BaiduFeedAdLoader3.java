/*
 * Loads one express-template feed ad through BaiduNativeManager for positionId, renders it, and
 * later adds its view to the container held in adParams. requestAd starts the load, and its
 * listener keeps the first response in expressResponse, which showAd and onAdLoadFailed both read,
 * so showAd can only succeed after a response has arrived. An empty list, a load error, no ad and
 * a render failure all record an error message and call loadNext. With ECPM bidding on, the
 * response's ECPM level sets the price; exposure reports a bidding win, and a failed load that
 * already holds a response reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedAdLoader3 extends BaseAdLoader {

    /**
     * Built once from positionId in the constructor and reused by every requestAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list; it is assigned inside an SDK callback,
     * not in requestAd itself.
     */
    private ExpressResponse expressResponse;

    public BaiduFeedAdLoader3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadCallback callback, AdParams config, String adPosId) {
        super(context, adSource, positionConfigItem, callback, config, adPosId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }
    @Override
    protected void onAdLoadFailed(AdLoader adLoader) {
        // The base failure handling runs first; a loss is reported only when a response was
        // actually received, using getBiddingFailReason as the value passed to biddingFail.
        super.onAdLoadFailed(adLoader);
        if(expressResponse != null){
            String price = getBiddingFailReason();
            LogUtils.logd(logTag,
                    TextResources.getText("") + getAdSource().getSourceType() +
                            TextResources.getText("") + positionId +
                            TextResources.getText("") + price);

            expressResponse.biddingFail(price);
        }
    }
    @Override
    protected void showAd(Activity activity) {
        // Covers both a show before any load finished and a response the SDK reports as no longer
        // available.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            onShowFail(-100, TextResources.getText(""));
            return;
        }

        View expressAdView = expressResponse.getExpressAdView();
        // Both the host container and the SDK's view are needed; a missing one is a show failure
        // with the same -100 code.
        if (adParams.getContainer() == null || expressAdView == null) {
            onShowFail(-100, TextResources.getText(""));
            return;
        }

        ViewGroup.LayoutParams layoutParams;
        // Style type 41 is shown at three quarters of the screen width, e.g. a 1080 px screen
        // gives 810 px, with height wrapping content; every other style fills the parent's width.
        if (expressResponse.getStyleType() == 41) {
            //展示宽度为屏幕宽度的3/4
            int width = ScreenUtils.getScreenWidth() * 3 / 4;
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The hosting activity is bound to the response before its view is attached to the
        // container.
        expressResponse.bindInteractionActivity(activity);
        adParams.getContainer().addView(expressAdView, layoutParams);
    }
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void requestAd() {
        // A default builder, so the request carries no extra parameters.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                LogUtils.logi(logTag, TextResources.getText(""));
                // A null or empty result is handled like a load failure so the chain moves to the
                // next source.
                if (list == null || list.size() == 0) {
                    setErrorMessage(TextResources.getText(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                expressResponse = list.get(0);
                if (isEcpmBidding()) {
                    // The value parseEcpm derives from the response's ECPM level string becomes
                    // this loader's bid price.
                    double bidPrice = parseEcpm(expressResponse.getECPMLevel());
                    setEcpmPrice(bidPrice);
                }
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    /** 广告曝光 **/
                    @Override
                    public void onAdExposed() {
                        LogUtils.loge(logTag, TextResources.getText("") );
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        // The win is reported at exposure time, not at load time, passing the same
                        // ECPM level string as the winning price.
                        if (isEcpmBidding() && expressResponse != null) {
                            LogUtils.logd(logTag,
                                    TextResources.getText("") + getAdSource().getSourceType() +
                                            TextResources.getText("") + positionId +
                                            TextResources.getText("") + expressResponse.getECPMLevel());
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    /** 广告点击 **/
                    @Override
                    public void onAdClick() {
                        LogUtils.loge(logTag, TextResources.getText(""));
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    /** 联盟广告点击 **/
                    @Override
                    public void onAdUnionClick() {
                        // Union clicks are only logged and are not forwarded to adListener.
                        LogUtils.loge(logTag, TextResources.getText("") );
                    }

                    /** 广告渲染成功回调
                     * @param width     view的宽度
                     * @param height    view的高度
                     */
                    @Override
                    public void onAdRenderSuccess(View view,float width, float height) {
                        LogUtils.loge(logTag, TextResources.getText("") + width +
                                TextResources.getText("") + height);
                        // Callers learn the ad is loaded only after rendering succeeds, not when
                        // the response list arrives.
                        if(adListener != null){
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        String errorMsg = i + TextResources.getText("") + s;
                        LogUtils.loge(logTag, TextResources.getText("") + errorMsg);
                        // A render failure after a good load still falls through to the next
                        // source, while expressResponse keeps the unrendered response.
                        setErrorMessage(errorMsg);
                        loadNext();
                    }
                });
                // Rendering is started only after the interaction listener is attached, so its
                // render callbacks reach that listener.
                expressResponse.render();
            }
            /**
             * 落地页关闭后回调
             */
            @Override
            public void onLpClosed() {
                // Landing-page close, and both video cache callbacks below, are only logged.
                LogUtils.logi(logTag, TextResources.getText("") );
            }

            /** 视频缓存成功的回调 */
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, TextResources.getText(""));
            }
            /** 视频缓存失败的回调 */
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, TextResources.getText(""));
            }

            /** 拉取失败的回调 **/
            @Override
            public void onNativeFail(int reasonCode, String message) {
                String errorMsg = reasonCode + TextResources.getText("") + message;
                LogUtils.loge(logTag, TextResources.getText("") + errorMsg);
                setErrorMessage(errorMsg);
                // A fetch failure follows the same path as a render failure: code and message
                // joined, recorded, then loadNext.
                loadNext();
            }

            /** 没有广告返回 **/
            @Override
            public void onNoAd(int reasonCode, String message) {
                String errorMsg = reasonCode + TextResources.getText("") + message;
                LogUtils.loge(logTag, TextResources.getText("") + errorMsg);
                setErrorMessage(errorMsg);
                // No-ad results are treated exactly like fetch failures.
                loadNext();
            }

        });



    }

}

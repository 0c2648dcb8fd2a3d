/*
 * Serves reward-video placements with a GDT full-screen UnifiedInterstitialAD. loadAd needs
 * currentActivity and builds a listener that forwards receive, exposure, click, video completion
 * and close events to adListener. It then creates the ad with or without extraInfo, applies the
 * mute option and starts the full-screen load. showAd displays the loaded ad. For bidding, the
 * received eCPM is reported through notifyPrice, exposure sends a win notice and reportAdEvent
 * sends a loss notice. Each loadAd call replaces interstitialAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.p;
import com.telmeno.core.adcore.core.r;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 以全屏插屏广告实现的激励视频广告
 */
public class GdtRewardAd extends GdtRewardVideoLoader {

    /**
     * Null until loadAd runs; every method except getMediaExtraJson checks for that.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtRewardAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item, r param,
                          p adConfig, String sdkPosId) {
        super(ctx, adSource, item, param, adConfig, sdkPosId);
    }

    /**
     * muteMode 0 keeps the SDK default, 1 mutes, and any other nonzero value unmutes; it has to
     * run after the ad is created and before loading starts.
     */
    private void applyVideoOption() {
        if (interstitialAd != null && muteMode != 0) {
            boolean mute = muteMode == 1;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute).build();
            interstitialAd.setVideoOption(option);
        }
    }

    @Override
    protected void onAdExposed() {
        // Reports the win at the stored price when the ad is exposed.
        if(interstitialAd != null){
            interstitialAd.sendWinNotification(price);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down before the SDK ad itself.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected JSONObject getMediaExtraJson() throws Throwable {
        // Walks a chain of private fields, starting two superclasses above the ad object, to reach
        // the response JSON; field names come from TextResources, and a missing field or null link
        // surfaces as a Throwable to the caller.
        Object adP = interstitialAd;
        Object adDI = ReflectUtils.getFieldValue(adP, adP.getClass()
                .getSuperclass().getSuperclass(), TextResources.getText(""));

        Object adC = ReflectUtils.getFieldValue(adDI, adDI.getClass(),
                TextResources.getText(""));

        Object adR = ReflectUtils.getFieldValue(adC, adC.getClass(),
                TextResources.getText(""));

        Object response = ReflectUtils.getFieldValue(adR, adR.getClass(),
                TextResources.getText(""));

        return (JSONObject) ReflectUtils.getFieldValue(response, response.getClass().getSuperclass(),
                TextResources.getText(""));
    }

    @Override
    protected void showAd(Activity activity){
        if(interstitialAd != null){
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        // Without an activity the load fails at once: it is marked failed and reported, and a
        // toast appears only when the global flag from v.N() is on.
        if(currentActivity == null){
            String error = TextResources.getText("");
            LogUtils.logi(logTag, error);
            markLoadFailed();
            reportLoadError(error);
            if(com.telmeno.core.adcore.core.v.N().W0()){
                Toast.makeText(appContext, TextResources.getText("") + sourceName + " " + error,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                LogUtils.logi(null, TextResources.getText(""));
                // The price is reported before onAdLoaded, so listeners already see the bid value
                // when they are told the ad is ready.
                notifyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loaded = true;
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after an ad is received; its only event
                // forwarded to adListener is video completion.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, TextResources.getText(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, TextResources.getText(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, TextResources.getText("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, TextResources.getText(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, TextResources.getText(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, TextResources.getText(""));
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, TextResources.getText("") + (adError != null ?
                                (TextResources.getText("")+adError.getErrorMsg()+TextResources.getText("") +
                                adError.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, TextResources.getText(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, TextResources.getText(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, TextResources.getText(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                reportUrlEvent("", 0, 3);
                LogUtils.logi(null, TextResources.getText("") + adError.getErrorMsg());
                // Marks the failure and reports error code plus message, joined by a TextResources
                // separator.
                markLoadFailed();
                reportLoadError(adError.getErrorCode() + TextResources.getText("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, TextResources.getText(""));
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null){
                    // Exposure maps to onAdShowed, which in turn leads to onAdExposed in the base
                    // flow.
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null){
                    // Closing reports reward finish before close, whether or not onVideoComplete
                    // fired.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // extraInfo is passed to the five-argument constructor only when it is non-empty.
        if(TextUtils.isEmpty(extraInfo)) {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, posId, interstitialADListener);
        }else{
            interstitialAd = new UnifiedInterstitialAD(currentActivity, posId, interstitialADListener,
                    null, extraInfo);
        }
        // The mute option is set on the new instance before loading begins.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void reportAdEvent(String type, int ecpm) {
        // Sends a loss notice with the given eCPM and event type; a debug log carries source type,
        // position id, type and eCPM.
        if(interstitialAd != null){
            LogUtils.logd(logTag, TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") +
                    posId + TextResources.getText("") + type + TextResources.getText("") + ecpm);
            interstitialAd.sendLossNotification(ecpm, 1, type);
        }
    }

    @Override
    protected boolean isCacheSupported() {
        // Loaded ads may be cached for a later show.
        return true;
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }
}

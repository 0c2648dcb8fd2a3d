/*
 * Loads and shows a Tencent unified interstitial ad within the bidding flow of its base loader.
 * requestAd needs currentActivity, builds the SDK ad with or without extraParam, applies the mute
 * option and starts loading. onADReceive publishes the price and marks the ad received before
 * signalling loaded. On exposure the win price is sent, while reportAdEvent sends a loss notice
 * naming the winner and its price. extractRawResponse walks a chain of the SDK object's internal
 * fields to reach its response JSON, and destroy releases the SDK object after the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerHolder;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class TencentInterstitial extends GdtRewardVideoLoader {
    private UnifiedInterstitialAD interstitialAd;

    public TencentInterstitial(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem configItem, AdRequestConfig adConfig, AdContainerHolder container, String positionId) {
        super(context, adContext, configItem, adConfig, container, positionId);
    }

    private void applyVideoOption() {
        // Mode 0 leaves the SDK's default video settings untouched, and nothing is applied before
        // the ad object exists.
        if (interstitialAd != null && videoMuteMode != 0) {
            boolean mute = false;
            // mode 1 mutes the video, any other non-zero mode keeps sound
            switch (videoMuteMode) {
                case 1:
                    mute = true;
                    break;
                case 2:
                    mute = false;
                    break;
            }
            // One flag drives both autoplay and the detail page: mode 1 mutes both, and mode 2 or
            // any other non-zero mode leaves both audible.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }
    @Override
    protected void onAdExposed() {
        if (interstitialAd != null) {
            // The stored winPrice goes to the SDK as the win notification at exposure time;
            // nothing is sent if no ad object exists.
            interstitialAd.sendWinNotification(winPrice);
        }
    }
    @Override
    public boolean isBiddingEnabled2() {
        // Always reports bidding as enabled for this loader.
        return true ;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    // Walks the SDK's internal fields down to the raw response JSON
    @Override
    protected JSONObject extractRawResponse() throws Throwable {
        UnifiedInterstitialAD ad = interstitialAd;
        // The first field is read on the grandparent class of the ad, each following field on the
        // runtime class of the previous value, and the last on that value's parent class; a null
        // anywhere in the chain makes the next getClass call throw, which is passed on to the
        // caller.
        Object value = ReflectUtils.getFieldValue(ad, ad.getClass().getSuperclass().getSuperclass(), TextResources.getText(""));
        value = ReflectUtils.getFieldValue(value, value.getClass(), TextResources.getText(""));
        value = ReflectUtils.getFieldValue(value, value.getClass(), TextResources.getText(""));
        value = ReflectUtils.getFieldValue(value, value.getClass(), TextResources.getText(""));
        value = ReflectUtils.getFieldValue(value, value.getClass(), TextResources.getText(""));
        value = ReflectUtils.getFieldValue(value, value.getClass(), TextResources.getText(""));
        return (JSONObject) ReflectUtils.getFieldValue(value, value.getClass().getSuperclass(), TextResources.getText(""));
    }

    @Override
    protected void showAd(Activity activity) {
        if (interstitialAd != null) {
            // The mute option is applied again just before showing, as well as after creation.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void requestAd() {
        // Without an activity the load ends at once with an error, and a toast appears only in
        // debug mode.
        if(currentActivity == null) {
            String error = TextResources.getText("");
            LogUtils.logi(tag, error);
            cleanup();
            setLoadError(error);
            if (AdCore.getParams().isDebugMode()) {
                Toast.makeText(context, TextResources.getText("") + sourceName + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener gdtAdListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(tag, TextResources.getText(""));
                // The price is published before adReceived is set and listeners are told, so it is
                // available when they react.
                notifyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                adReceived = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(tag, TextResources.getText("") + adError.getErrorMsg());
                // A no-fill is reported as an event before cleanup, and the load error combines
                // the SDK error code and message.
                reportUrlEvent("", 0, 3);
                cleanup();
                setLoadError(adError.getErrorCode() + TextResources.getText("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null) {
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

        // A non-empty extraParam goes to the five-argument constructor, with null as its fourth
        // argument.
        if (TextUtils.isEmpty(extraParam)) {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, positionId, gdtAdListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, positionId, gdtAdListener, null, extraParam);
        }

        // Mute settings are applied before loadAD so that they affect the loaded ad.
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    protected void reportAdEvent(String winner, int maxPrice) {
        if (interstitialAd != null) {
            LogUtils.logd(tag, TextResources.getText("") + getAdConfig().getSourceType() + TextResources.getText("") + positionId + TextResources.getText("") + winner + TextResources.getText("") + maxPrice);
            // The loss notice carries the highest price, reason code 1 and the winner's name; it
            // is skipped when no ad object exists.
            interstitialAd.sendLossNotification(maxPrice, 1, winner);
        }
    }
}

/*
 * Loads one interstitial ad through the KsAdSDK load manager and relays its events to the shared
 * AdListener. loadAdAsync runs loadAd through runIfSdkReady. A successful load keeps the first ad,
 * attaches an interaction listener and then reports onAdLoaded. Errors and empty results go to
 * onLoadFailed and reportLoadError. showAd needs a loaded ad and an activity, and getAdInfo reads
 * the ad's template through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.NativeAdLoadListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdAdapter extends AdBase2 {
    /**
     * Null until a load succeeds, which showAd and getAdInfo depend on.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Kept so showAd can reattach the same listener before every show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;


    public KsInterstitialAdAdapter(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, NativeAdLoadListener nativeAdLoadListener, AdListener adListener, String tag) {
        super(context, adPosition, positionConfigItem, nativeAdLoadListener, adListener, tag);
    }

    private void loadAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(tag, TextResources.getText("") + i + TextResources.getText("") + s);
                // Both the base failure hook and the error report run, and the report text joins
                // the SDK code and message.
                KsInterstitialAdAdapter.this.onLoadFailed();
                KsInterstitialAdAdapter.this.reportLoadError(i + TextResources.getText("") + s);

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.logi(tag, TextResources.getText("") + list);
                // A null or empty list takes the same failure path as onError.
                if (list == null || list.size() == 0) {
                    KsInterstitialAdAdapter.this.onLoadFailed();
                    KsInterstitialAdAdapter.this.reportLoadError(TextResources.getText(""));
                    return;
                }
                // Only the first ad is used, and any further ads in the list are dropped.
                interstitialAd = list.get(0);

                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        // The relay target may be null, so every forwarded event is guarded.
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Only logged, because the close is forwarded from onPageDismiss instead.
                        LogUtils.logi(tag, TextResources.getText(""));
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        if (listener != null) {
                            listener.onAdShowed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        // Page dismissal, not onAdClosed, is what tells the AdListener the ad
                        // closed.
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(tag, TextResources.getText(""));
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(tag, TextResources.getText(""));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.logi(tag, TextResources.getText("") + code + TextResources.getText("") + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(tag, TextResources.getText(""));

                    }
                };
                interstitialAd.setAdInteractionListener(interactionListener);
                // Fires only after the interaction listener is attached, so a show that follows
                // right away already has its callbacks.
                if (listener != null) {
                    listener.onAdLoaded();
                }

            }

            @Override
            public void onRequestResult(int i) {
                LogUtils.logi(tag, TextResources.getText("") + i);
            }
        });

    }

    @Override
    protected void showAd(Activity activity) {

        // Does nothing if no ad has loaded yet or no activity is given.
        if (interstitialAd == null || activity == null) {
            return;
        }

        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        KsVideoPlayConfig videoPlayConfig = builder.build();
        interstitialAd.setAdInteractionListener(interactionListener);
        // A soundMode of 0 leaves the SDK default, 1 turns sound off and any other value turns it
        // on; for example, 2 gives setVideoSoundEnable(true).
        if (soundMode != 0) {
            videoPlayConfig.setVideoSoundEnable(soundMode != 1);
        }

        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected Object getAdInfo() throws Throwable {

        // Reads a declared field of the SDK ad's own class, so superclass fields are not searched.
        // It throws if no ad has loaded or the field is absent. It returns the first AdInfo, or
        // null when the template is null or its list is empty.
        Field field = interstitialAd.getClass().getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        if (adTemplate != null ){
            if(adTemplate.adInfoList.size()>0){
                return  (AdInfo) adTemplate.adInfoList.get(0);
            }
        }

        return null;

    }

    @Override
    protected void loadAdAsync() {
        // Loading is routed through runIfSdkReady rather than calling loadAd directly.
        runIfSdkReady(this::loadAd);
    }

    @Override
    public boolean isBidding() {
        // Always reports this source as a bidding source.
        return true;
    }
}

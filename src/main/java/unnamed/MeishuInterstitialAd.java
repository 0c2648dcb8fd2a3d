/*
 * Loads an interstitial through the SDK's InterstitialAdLoader and shows it on request. l1 builds
 * the listener and starts loading. onAdReady keeps the ad, attaches a click listener, reports the
 * loader's eCPM as the bid price, copies advertiser and source ids into d0, and then tells q the
 * ad is loaded. Errors span two callbacks: onAdPlatformError records code and message, and
 * onAdError reports them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.thread.ThreadUtils;

/**
 * 美数插屏广告
 */
public class MeishuInterstitialAd extends ActivityAdLoader {

    private InterstitialAd interstitialAd;
    /**
     * Kept after loading so that R can destroy it and onAdReady can read its eCPM.
     */
    private InterstitialAdLoader adLoader;

    public MeishuInterstitialAd(Context context, AdContext adContext,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                com.telmeno.core.adcore.core.r moduleConfigItem,
                                com.telmeno.core.adcore.core.p adWorkerParams, String sdkAdSourceId) {
        super(context, adContext, positionConfigItem, moduleConfigItem, adWorkerParams, sdkAdSourceId);
    }

    @Override
    public void R() {
        super.R();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    protected void Y(Activity activity) {
        // Showing waits 500 ms and runs on the global work thread; if no ad is ready by then, the
        // show fails with -1.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> showInterstitial(activity), 500);
    }

    private void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        } else {
            notifyShowFailed(-1, "插屏展示失败");
        }
    }

    @Override
    protected AdSourceType e0() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void l1() {
        // When the activity check fails, l1 returns without creating a loader.
        if (!checkActivityAvailable()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                MeishuInterstitialAd.this.interstitialAd = interstitialAd;
                interstitialAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (q != null) {
                            q.onAdClicked();
                        }
                    }
                });
                // The price comes from adLoader, not from the ready ad.
                reportBidPrice(adLoader.eCPM());
                if (interstitialAd.getData() != null) {
                    // Any Throwable while reading the ad data is swallowed, so a failure here
                    // still reaches q.onAdLoaded.
                    try {
                        d0.setAderIds(interstitialAd.getData().getAderId());
                        d0.setAdFromId(interstitialAd.getData().getFromId());
                    } catch (Throwable e) {
                    }
                }
                if (q != null) {
                    q.onAdLoaded();
                }
            }

            @Override
            public void onAdExposure() {
                if (q != null) {
                    q.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (q != null) {
                    q.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // o1 runs before m1. errorCode and errorMessage are the fields set in
                // onAdPlatformError, so the message shows whatever they held when this fires.
                o1();
                m1(errorCode, String.format("美数插屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // The SDK passes message then code, while notifyShowFailed takes the code first.
                notifyShowFailed(i, s);
            }
        };
        // The loader uses w0 and the id in j_3, and its results arrive through the listener above.
        adLoader = new InterstitialAdLoader(w0, j_3, interstitialAdListener);
        adLoader.loadAd();
    }
}

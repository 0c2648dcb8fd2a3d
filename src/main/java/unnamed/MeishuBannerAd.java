/*
 * Loads a Meishu banner through the SDK's BannerAdLoader and, once it is ready, adds its view to
 * the holder's container. loadAd needs an available activity. The listener stores the ready ad,
 * reports its price and copies advertiser ids into the tracking info before signalling loaded.
 * Error details from onAdPlatformError are kept in errorCode and errorMessage so that onAdError
 * can build the failure message. destroy releases the SDK loader after the base class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerHolder;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.adcore.global.AdSourceType;

public class MeishuBannerAd extends ActivityAdLoader {
    /**
     * Set only in onAdReady; showAd treats null as nothing to show.
     */
    private IBannerAd bannerAd;
    private BannerAdLoader bannerLoader;

    public MeishuBannerAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem configItem, AdRequestConfig adConfig, AdContainerHolder container, String positionId) {
        super(context, adContext, configItem, adConfig, container, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // The ad, the holder and its container must all exist; otherwise the show fails with code
        // -1 and nothing is added.
        if (bannerAd != null && container != null && container.getContainer() != null) {
            ViewGroup viewGroup = container.getContainer();
            bannerAd.setCloseButtonVisible(true);
            // The size comes from the container's measured size, so a container not yet laid out
            // gives 0 by 0.
            bannerAd.setWidthAndHeight(viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
            viewGroup.addView(bannerAd.getAdView());
        } else {
            notifyShowFailed(-1, "美数Banner展示失败");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    protected void loadAd() {
        // The SDK loader is built on the activity, so loading stops here when none is available.
        if (!checkActivityAvailable()) {
            return;
        }

        BannerAdListener listener = new BannerAdListener() {
            @Override
            public void onAdLoaded(IBannerAd iBannerAd) {

            }

            // Readiness, not onAdLoaded, marks the ad as loaded for this loader.
            @Override
            public void onAdReady(IBannerAd bannerAd) {
                MeishuBannerAd.this.bannerAd = bannerAd;
                InteractionListener interactionListener = new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                };

                bannerAd.setInteractionListener(interactionListener);
                // bannerLoader is assigned before loadAd is called, so it is set when this
                // callback runs.
                reportBidPrice(bannerLoader.eCPM());
                if (MeishuBannerAd.this.bannerAd.getData() != null) {
                    // Tracking ids are optional; any failure reading them is ignored so that the
                    // load still completes.
                    try {
                        trackingInfo.setAderIds(bannerAd.getData().getAderId());
                        trackingInfo.setAdFromId(bannerAd.getData().getFromId());
                    } catch (Throwable e) {

                    }
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                notifyShowFailed(i, s);
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stored here; the failure is reported when onAdError follows, so an
                // onAdError without this call reports whatever values the fields already held.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdError() {
                // Resources are released before listeners hear of the failure.
                cleanup();
                notifyLoadFailed(errorCode, String.format("美数Banner广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };
        bannerLoader = new BannerAdLoader(activity, positionId, listener);
        bannerLoader.loadAd();
    }
}

/*
 * Loads and shows a Kuaishou full-screen video ad. startLoad waits for runIfSdkReady before it
 * starts the load. The load callback keeps the first ad in fullScreenAd and fires
 * adListener.onAdLoaded, or records a failure. showAd then uses that stored ad: it attaches a
 * listener that turns SDK playback events into adListener calls, and it plays the ad in portrait.
 * getRawAdInfo reads the same stored ad by reflection, so it and showAd depend on a load having
 * succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerProvider;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouFullScreenAdLoader extends KuaishouAdLoaderBase {
    /**
     * Stays null until onFullScreenVideoAdLoad receives a usable ad.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KuaishouFullScreenAdLoader(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdRequestConfig config, AdContainerProvider containerProvider, String sceneId) {
        super(context, adContext, positionConfigItem, config, containerProvider, sceneId);
    }

    private void loadFullScreenAd() {
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        adManager.loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String msg) {
                LogUtils.loge(logTag, TextResources.getText("") + i + TextResources.getText("") + msg);
                // notifyLoadFailed runs before setFailMessage, so the failure message is only set
                // after notifyLoadFailed has returned.
                KuaishouFullScreenAdLoader.this.notifyLoadFailed();
                KuaishouFullScreenAdLoader.this.setFailMessage(i + TextResources.getText("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                LogUtils.loge(logTag, TextResources.getText(""));
                // Rejects a null list, an empty list and a null first element; when the list has
                // more than one ad, only index 0 is kept.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenAd = adList.get(0);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    notifyLoadFailed();
                    setFailMessage(TextResources.getText(""));
                }

            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // When there is no ad, the ad is not enabled, or there is no activity, nothing is shown
        // and no listener callback fires.
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            fullScreenAd.setFullScreenVideoAdInteractionListener(
                    new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            if (adListener != null) adListener.onAdClicked();
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            if (adListener != null) {
                                // On dismissal this reports reward finish and then close, in that
                                // order, without checking whether playback ended or was skipped.
                                adListener.onRewardFinish();
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            if (adListener != null) adListener.onSkippedVideo();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            if (adListener != null) adListener.onVideoFinish();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Playback errors are only logged; adListener is not told about them.
                            LogUtils.logi(logTag, TextResources.getText("") + code + TextResources.getText("") + extra);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            // The ad counts as shown when the video starts, not when the page
                            // opens.
                            if (adListener != null) adListener.onAdShowed();
                        }
                    });
            fullScreenAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected void startLoad() {
        KuaishouFullScreenAdLoader loader = this;
        // The ad request only goes out once the SDK is ready, through runIfSdkReady.
        runIfSdkReady(() -> loader.loadFullScreenAd());
    }

    @Override
    public boolean isCacheable() {
        // Always cacheable, whatever the ad state.
        return true;
    }

    @Override
    public boolean isBidding() {
        // Always reports bidding support.
        return true;
    }

    @Override
    protected Object getRawAdInfo() throws Throwable {
        // getDeclaredField only looks in the ad's own runtime class, not its superclasses. If the
        // field is absent it throws NoSuchFieldException, and if no ad has loaded, fullScreenAd is
        // null and this throws NullPointerException.
        Field field = this.fullScreenAd.getClass().getDeclaredField(
                TextResources.getText(""));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than AdInfo.
        return (AdInfo) field.get(this.fullScreenAd);
    }
}

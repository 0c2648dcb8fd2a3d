/*
 * Loads one reward video ad through the KsAdSDK load manager and shows it in an Activity,
 * forwarding the SDK's playback and reward callbacks to the shared adListener. doLoadAd passes
 * loadRewardVideoAd2 to runIfSdkReady. The loaded ad is kept in rewardVideoAd, which showAd,
 * getAdInfo and the interaction callbacks then use. The loader reports itself as a bidding loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdViewParams;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouRewardVideoAd extends KuaishouAdLoaderBase {

    public KuaishouRewardVideoAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem adPosItem, AdListener loaderListener, AdViewParams adViewContainer, String adSource) {
        super(context,adContext, adPosItem, loaderListener,adViewContainer, adSource);
    }



    /**
     * Null until onRewardVideoAdLoad stores the first ad of the list; showAd and getAdInfo both
     * depend on it.
     */
    private KsRewardVideoAd rewardVideoAd;


    private void loadRewardVideoAd2() {
        KsLoadManager manager = KsAdSDK.getLoadManager();

        KsScene scene = createSceneBuilder().build();
        manager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(tag,TextResources.getText("") + code + TextResources.getText("") + msg);
                notifyLoadFailed();
                setError(code + TextResources.getText("") + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(tag,TextResources.getText(""));
                // A null list, an empty list and a null first element are each reported as a
                // failed load.
                if(list == null || list.size() <= 0 || list.get(0) == null) {
                    notifyLoadFailed();
                    setError(TextResources.getText(""));
                    return;
                }
                rewardVideoAd = list.get(0);
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }

    /**
     * An ExtendedAdListener receives the code and message as an ErrorInfo, a plain AdListener gets
     * only the no-argument callback, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int code, String message) {
        AdListener listener = adListener;
        if(listener != null) {
            if(listener instanceof ExtendedAdListener) {
                ((ExtendedAdListener) listener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                listener.onAdShowFailed();
            }
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Needs a loaded ad that isAdEnable still accepts and a non-null Activity; otherwise the
        // method returns without showing the ad and without firing any callback.
        if(rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(tag,TextResources.getText(""));
                    if(adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(tag,TextResources.getText(""));
                    if(adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(tag,TextResources.getText("") + code + TextResources.getText("") + extra);
                    recordError(code + TextResources.getText("") + extra);
                    notifyShowFailed(code, TextResources.getText("") + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(tag,TextResources.getText(""));
                    if(adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(tag,TextResources.getText(""));
                    if(adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    LogUtils.logi(tag,TextResources.getText(""));
                    if(adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(tag,TextResources.getText(""));
                    if(adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    LogUtils.logi(tag,TextResources.getText("") + i);
                    if(i == 1) {
                        if(adListener != null && adListener instanceof ExtendedAdListener) {
                            ((ExtendedAdListener) adListener).onAdExtraReward(new ExtraRewardInfo());
                        }
                    } else {
                        LogUtils.logw(tag,TextResources.getText("") + i + TextResources.getText(""));
                    }
                }
            });
            // Playback is configured for portrait, since showLandscape is false.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // 1 表示静音
            if(soundSetting != 0) {
                config.setVideoSoundEnable(soundSetting != 1);
            }
            rewardVideoAd.showRewardVideoAd(activity,config);
        }
    }




    @Override
    protected Object getAdInfo() throws Throwable {
        Field adInfoField = rewardVideoAd.getClass().getDeclaredField(TextResources.getText(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(rewardVideoAd);
        return adInfo;
    }

    @Override
    protected void doLoadAd() {
        runIfSdkReady(this::loadRewardVideoAd2);
    }

    /**
     * Both bidding methods return true unconditionally.
     */
    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    protected boolean isBiddingSupported() {
        return true;
    }
}

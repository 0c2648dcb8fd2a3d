/*
 * Loads and shows a full-screen video ad through the ad SDK's load manager and turns its callbacks
 * into events on the shared adListener. preloadAd passes loadFullScreenAd to runIfSdkReady. A
 * successful load stores the first returned ad in fullScreenVideoAd, sets the eCPM and reports
 * onAdLoaded. An error or an empty result records the error and moves on to the next source with
 * loadNext. showAd attaches the interaction listener and plays the stored ad. getAdInfo reads that
 * same stored ad by reflection, so both depend on a successful load having happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdapter2 extends KuaishouAdLoaderBase {

    /**
     * Set only by a successful load and null until then. showAd does nothing while it is null or
     * while the SDK reports it as not enabled.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    public FullScreenVideoAdapter2(Context context, AdSource strategy, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   AdRequestConfig adConfig, AdLoadCallback videoAdListener, String requestId) {
        super(context, strategy, positionConfigItem, adConfig, videoAdListener, requestId);
    }

    @Override
    protected void showAd(Activity activity) {
        if(fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null){
            return;
        }
        // The listener is attached at show time, so each show replaces any earlier listener on the
        // same ad object.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(logTag, TextResources.getText(""));
                // Closing the page reports reward completion first and closure second, with no
                // condition on whether playback ended or was skipped.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Playback errors are only logged, and no listener event is sent for them.
                LogUtils.logi(logTag, TextResources.getText("") + code + TextResources.getText("") + extra);
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        });

        // Portrait playback is always requested.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // status 0 leaves the SDK's sound setting untouched
        if (videoSoundStatus != 0) {
            // Status 1 turns sound off. Any other non-zero status turns it on: for example 2 gives
            // !(2 == 1), which is true.
            playConfig.setVideoSoundEnable( !(videoSoundStatus == 1));
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    private void loadFullScreenAd(){
        KsScene scene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener(){

            @Override
            public void onError(int i, String s) {
                LogUtils.loge(logTag, TextResources.getText("") + i
                            + TextResources.getText("") + s);
                loadNext();
                recordLoadError(i + TextResources.getText("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

                LogUtils.loge(logTag, TextResources.getText(""));
                // An empty list or a null first element is treated as a failure, just like
                // onError.
                if(list == null || list.size() ==0 || list.get(0) == null){
                    loadNext();
                    recordLoadError(TextResources.getText(""));
                }else{
                    fullScreenVideoAd = list.get(0);

                    // A non-positive eCPM leaves the stored value unchanged. Otherwise the value
                    // is divided by 100, so 250 becomes 2.5.
                    if(fullScreenVideoAd.getECPM()>0){
                        setEcpm(fullScreenVideoAd.getECPM()/100.0);
                    }

                    if(adListener!= null) {
                        adListener.onAdLoaded();
                    }
                }

            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // The field name comes from TextResources. A missing field throws NoSuchFieldException,
        // and a null ad throws NullPointerException before that point; both reach the caller
        // through the Throwable clause.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        return  (AdInfo)field.get(fullScreenVideoAd);
    }

    @Override
    protected void preloadAd() {
        // The load is passed to runIfSdkReady as a lambda instead of being started directly here.
        runIfSdkReady(()-> loadFullScreenAd());
    }

    @Override
    public boolean isBidding() {
        // Marks this source as bidding, which pairs with the eCPM that the load callback sets.
        return true;
    }
}

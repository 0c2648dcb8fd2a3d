/*
 * Loads and shows a full-screen video ad through TTAdSdk and relays its events to the
 * AdLoadListener. loadAd requests the ad for the slot from buildAdSlot. On success it stores the
 * ad, takes request ids from its media extra info, attaches a download listener and builds the
 * interaction listener. showAd attaches that listener again before playing. fullScreenAd is shared
 * by loading, showing and getAdInfo, so showAd does nothing before a successful load or after
 * release.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.AdShowRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenAd extends BaseOnlineAdLoader{

    private  TTFullScreenVideoAd fullScreenAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config, AdLoadListener listener, AdContainerParams container, String slot) {
        super(context, adSource, config, listener, container, slot);
    }

    @Override
    protected String getPosId() {
        // The position id is a bidding token from the ad manager for the same slot builder that
        // loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,8);
    }

    @Override
    public void release() {
        // Clearing the stored ad after the base release turns later showAd calls into no-ops.
        super.release();
        if(fullScreenAd != null){
            fullScreenAd = null;
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if(fullScreenAd != null && activity != null){
            // Each show gets a fresh download listener, while the interaction listener is the one
            // built when the ad loaded.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected boolean needsRewardCheck() {
        return false;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative2();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //加载错误回调
                LogUtils.loge(tag, this.toString() +
                        TextResources.getText("") +
                        adSlotId + TextResources.getText("") + requestId
                                + TextResources.getText("") + code + TextResources.getText("") + message );
                // Errors release the loading state before onFail, which receives the code and
                // message joined by a text resource.
                releaseLoading();
                onFail( code + TextResources.getText("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //广告视频/图片加载完成的回调
                LogUtils.logi(tag, this.toString() +
                        TextResources.getText("") +
                        adSlotId + TextResources.getText("") + requestId);
                fullScreenAd = ad;
                // Request ids are taken from the ad's media extra info before any listener hears
                // that the ad loaded.
                setRequestIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(TtFullScreenAd.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 展示时回调
                        LogUtils.logi(tag, TextResources.getText("") + adSlotId + TextResources.getText("") + requestId);
                        if(listener != null) {
                            listener.onAdShowed();
                        }
                        // Every show is also counted in AdShowRecorder under the container's
                        // position id, or under an empty id when there is no container. This
                        // happens even when listener is null.
                        AdShowRecorder.getInstance(context).recordShow(container != null ? container.getPositionId() : "");
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        // 视频被点击的回调
                        LogUtils.logi(tag, TextResources.getText(""));
                        if(listener != null) {
                            listener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdClose() {
                        //在广告全屏页关闭回调
                        LogUtils.logi(tag, TextResources.getText(""));
                        if(listener != null) {
                            // Closing reports onRewardFinish and then onAdClosed, in that order,
                            // to the same listener.
                            listener.onRewardFinish();
                            listener.onAdClosed();
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        //播放结束回调
                        LogUtils.logi(tag, TextResources.getText(""));
                        if(listener != null) {
                            listener.onVideoFinish();
                        }
                        // Completion is recorded in AdShowRecorder whether or not a listener is
                        // set.
                        AdShowRecorder.getInstance(context).recordComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        //播放跳过的回调
                        LogUtils.logi(tag, TextResources.getText(""));
                        if(listener != null) {
                            listener.onSkippedVideo();
                        }
                    }
                };
                // The listener is attached before onAdLoaded is sent, so a show triggered from
                // that callback already reports its events.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }

            // The caching callbacks do nothing beyond logging. The load counts as finished at
            // onFullScreenVideoAdLoad, not when the video is cached.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(tag, this.toString() +  TextResources.getText(""));
            }
        });
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        Class rewardClass = fullScreenAd.getClass();
        Field fullVideoAdField = rewardClass.getDeclaredField(TextResources.getText(""));
        fullVideoAdField.setAccessible(true);
        Object object = fullVideoAdField.get(fullScreenAd);
        Method method = object.getClass().getDeclaredMethod(TextResources.getText(""));
        JSONObject jsonObject = (JSONObject) method.invoke(object);
        return jsonObject;
    }
}

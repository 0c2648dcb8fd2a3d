/*
 * Loads and shows a Tencent GDT unified interstitial as a full-screen bidding ad. It reuses the
 * loader state of GdtRewardVideoLoader: posId, extraData, currentActivity, adListener and
 * winPrice. loadAd needs an activity, builds a listener, constructs the ad with or without extra
 * data and starts the load. When the ad is received the listener reports the eCPM price, marks the
 * loader loaded, notifies adListener and attaches a media listener. Exposure sends a win
 * notification, reportAdEvent sends a loss notification, and release destroys the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.core.AdWorkerConfig;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAd extends GdtRewardVideoLoader {


    /**
     * Replaced with a new instance on every loadAd that has an activity; null before the first
     * such load, which the null checks below guard against.
     */
    private UnifiedInterstitialAD interstitialAd;


    public GdtInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem placeId, AdWorkerConfig config, AdLoadListener loadAdListener, String trackingInfo) {
        super(context, adSource, placeId, config, loadAdListener, trackingInfo);
    }

    /**
     * On exposure the SDK is told it won, at winPrice.
     */
    @Override
    protected void onAdExposed() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    /**
     * Base cleanup runs first, then the SDK ad is destroyed if one was created.
     */
    @Override
    public void release() {
        super.release();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Walks a chain of private fields by reflection. It starts from the ad's grandparent class,
     * then moves to each intermediate object's own class, and ends on the superclass of the last
     * object's class, where the JSONObject is read. A missing field or a null link throws, and the
     * exception propagates to the caller.
     */
    @Override
    protected JSONObject getExtraInfo() throws Throwable {
        Class<?> clazz = interstitialAd.getClass();
        Class<?> superClz = clazz.getSuperclass().getSuperclass();
        Object interstitialAdParam = ReflectUtils.getFieldValue(interstitialAd, superClz, TextResources.getText(""));
        Object delegateObject = ReflectUtils.getFieldValue(interstitialAdParam, interstitialAdParam.getClass(), TextResources.getText(""));
        Object adapterObject = ReflectUtils.getFieldValue(delegateObject, delegateObject.getClass(), TextResources.getText(""));
        Object dataObject = ReflectUtils.getFieldValue(adapterObject, adapterObject.getClass(), TextResources.getText(""));
        return (JSONObject) ReflectUtils.getFieldValue(dataObject, dataObject.getClass().getSuperclass(), TextResources.getText(""));
    }

    @Override
    protected void showAd(Activity currentActivity) {
        // Without a loaded ad this does nothing; the activity is passed on unchecked.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(currentActivity);
        }
    }

    @Override
    protected void loadAd() {
        // The ad is constructed with an activity, so without one the load fails at once. The
        // loading state is reset and an error is reported, and in debug builds a toast shows the
        // source name and message.
        if (currentActivity == null) {
            String msg = TextResources.getText("");
            LogUtils.logi(tag, msg);
            resetLoadState();
            notifyLoadError(msg);
            if (AdCore.getParams().isDebug()) {
                Toast.makeText(appContext, TextResources.getText("") + sourceName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // All load, exposure, click, close and failure results arrive through this listener.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

                LogUtils.logi(null, TextResources.getText(""));
                // The SDK's eCPM and eCPM level are reported as the bid price before the loader is
                // marked loaded and onAdLoaded fires.
                notifyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // Attached only once the ad is received. Of its callbacks, only onVideoComplete
                // reaches adListener; the rest only log.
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
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // The error detail is appended only when adError is non-null; otherwise
                        // the log line holds just the prefix.
                        LogUtils.logi(null, TextResources.getText("") + (null != adError ? (TextResources.getText("") + adError.getErrorMsg() + TextResources.getText("") + adError.getErrorCode()) : ""));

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

            /**
             * 广告曝光时调用
             */
            @Override
            public void onADExposure() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null) {
                    // Exposure reaches adListener through this callback, while the win
                    // notification is sent separately in onAdExposed.
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告点击时调用
             */
            @Override
            public void onADClicked() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, TextResources.getText(""));
                if (adListener != null) {
                    // As with other full-screen ads here, closing reports onRewardFinish and then
                    // onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, TextResources.getText(""));
            }

            /**
             * 广告离开应用时调用
             */
            @Override
            public void onADLeftApplication() {
            }

            /**
             * 广告请求失败时调用
             *
             * @param error 错误信息
             */
            @Override
            public void onNoAD(AdError error) {

                // A URL event with these fixed arguments is reported before any other failure
                // handling.
                reportUrlEvent("", 0, 3);
                LogUtils.logi(null, TextResources.getText("") + error.getErrorMsg());
                // The loading state is cleared before the error is reported, and the code and
                // message are joined into one string.
                resetLoadState();
                notifyLoadError(error.getErrorCode() + TextResources.getText("") + error.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override

            public void onVideoCached() {
                LogUtils.logi(null, TextResources.getText(""));
            }

        };

        String extra = extraData;
        // TextUtils.isEmpty is true for both null and an empty string; in either case the
        // three-argument constructor is used. Otherwise extraData is passed along with a null
        // argument.
        if (TextUtils.isEmpty(extra)) {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, posId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, posId, interstitialListener, null, extraData);
        }
        // Returns immediately; the outcome comes back through interstitialListener.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void reportAdEvent(String evt, int priceInFen) {
        if (interstitialAd != null) {
            LogUtils.logd(tag, TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + posId + TextResources.getText("") + evt + TextResources.getText("") + priceInFen);
            interstitialAd.sendLossNotification(priceInFen, 1, evt);
        }
    }

    @Override
    public boolean isBidding() {
        // Always marks this loader as bidding, matching the price it reports on receipt and the
        // win and loss notifications it sends.
        return true;
    }

    @Override
    protected boolean isPreloadable() {
        // Marks the ad as loadable ahead of the moment it is shown.
        return true;
    }
}

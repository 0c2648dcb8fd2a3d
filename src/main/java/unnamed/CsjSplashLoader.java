/*
 * Loads and shows splash ads through the CSJ SDK and relays the SDK's callbacks to the ad
 * listener. loadAd builds an ad slot, requests the splash, and keeps the ad only once it has
 * rendered. showAd later places the ad's view in the container. When the position uses an icon,
 * the splash can shrink into a small "click-eye" view: SplashClickEyeHelper and the shared
 * ClickEyeManager handle that, and close handling releases the manager unless the view is still
 * shown. getMediaExtraJson reads extra data from the stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.utils.ClickEyeManager;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjSplashLoader extends BaseOnlineAdLoader {

    /**
     * Set only by onSplashRenderSuccess; showAd, getReflectionTarget and getMediaExtraJson all
     * read it, so before a successful render they see null.
     */
    private CSJSplashAd splashAd;
    /**
     * Read once from the position config; it decides both the slot shape and whether the click-eye
     * flow runs.
     */
    private final boolean useIcon;
    private ClickEyeManager clickEyeManager;
    private SplashClickEyeHelper clickEyeHelper;

    public CsjSplashLoader(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdListener adListener,
                           AdWorkerParams adContainer, String positionId) {
        super(context, adContext, positionConfigItem, adListener, adContainer, positionId);
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Installs a fresh helper as the ad's click-eye listener and attaches the ad view and the
     * window's decor view to the shared manager, so the manager can later animate the view.
     */
    private void showClickEye(Activity activity, CSJSplashAd splashAd, View adView){
        if (splashAd == null || adView == null) {
            return;
        }
        clickEyeHelper = new SplashClickEyeHelper(activity, splashAd,
                adContainer.getContainer(), adView,adContainer.isClickEyeEnabled());
        splashAd.setSplashClickEyeListener(clickEyeHelper);
        clickEyeManager = ClickEyeManager.getInstance();
        clickEyeManager.attach(splashAd, adView, activity.getWindow().getDecorView());
    }

    /**
     * Only logs: with an icon and an attached manager it logs whether the click-eye view is
     * showing, and toasts in debug builds when it is not; without an icon it logs a separate
     * message.
     */
    private void dismissClickEye() {
        if (useIcon  && clickEyeManager != null) {
            boolean showing = clickEyeManager.isClickEyeShowing();
            String text = StringDecoder.decode("") + showing;
            LogUtils.logw(null, text);
            if (AdCore.isDebug() && !showing) {
                Toast.makeText(context,text, Toast.LENGTH_SHORT).show();
            }
        } else if(!useIcon){
            LogUtils.logd(null, StringDecoder.decode(""));
        }
    }

    /**
     * With an icon, builds a custom slot whose accepted image size follows the container. A 0×0
     * container (not yet laid out) falls back to the app screen size, and a missing container
     * keeps 1080×1920. Without an icon, the base class builds the slot.
     */
    private AdSlot buildAdSlot6(){
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup parentView = adContainer.getContainer();
            if (parentView != null) {
                int w = parentView.getWidth();
                int h = parentView.getHeight();
                if (w > 0 && h > 0) {
                    builder.setImageAcceptedSize(w, h);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // A non-empty bid response is attached so the SDK renders that specific bid.
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            // Extra settings from the base class are applied before build, so they can still
            // change the builder.
            applyPrimeSettings(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    @Override
    protected String getPosId() {
        // The bidding token is built from the same slot as a real load, so a token and its load
        // agree on size and bid data.
        AdSlot adSlot = buildAdSlot6();
        boolean supportDeepLink = true;
        int globalExpTimeSeconds = 3;
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, supportDeepLink, globalExpTimeSeconds);
    }

    @Override
    protected Object getReflectionTarget() {
        // Null until an ad has rendered.
        return splashAd;
    }

    @Override
    protected void showAd(Activity activity) {
        // Does nothing unless an ad has rendered and a container is present.
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            splashAd.showSplashView(adContainer.getContainer());
            if (useIcon) {
                LogUtils.logw(logTag, StringDecoder.decode(""));
                // The click-eye setup uses the splash view the SDK just placed in the container.
                showClickEye(activity,splashAd,splashAd.getSplashView());
            } else {
                LogUtils.logi(logTag, StringDecoder.decode(""));
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAd() {
        // 5000 is the SDK's load timeout argument, separate from the loader's own timeout
        // cancelled in the failure callbacks.
        AdSlot adSlot = buildAdSlot6();
        createAdNative2().loadSplashAd(adSlot,
                new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadSuccess() {
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        // Cancelling first stops the loader's timeout from firing after this
                        // failure; the failure message joins the SDK's error code and message.
                        cancelTimeout();
                        notifyLoadFailed(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                        LogUtils.logi(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        LogUtils.logi(logTag, StringDecoder.decode(""));
                        // Storing the ad here is what makes showAd and the reflection lookups work
                        // later.
                        splashAd = ad;
                        setRequestIds(ad.getMediaExtraInfo());
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        // Only ads with interaction type 4 get a download listener; other types
                        // are left without one.
                        if(ad.getInteractionType() == 4){
                            ad.setDownloadListener(new AdDownloadListener(CsjSplashLoader.this));
                        }
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd ad) {
                                LogUtils.logi(logTag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onAdShowed();
                                }
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int type) {
                                LogUtils.logi(logTag, StringDecoder.decode("") + type);
                                // Runs for every close type, before the listener is notified.
                                dismissClickEye();

                                switch (type) {
                                    case 1: {
                                        LogUtils.logi(logTag, StringDecoder.decode(""));
                                        if (listener != null) {
                                            listener.onAdClosed();
                                        }
                                        break;
                                    }
                                    // Types 2 and 4 report onVideoFinish instead of onAdClosed;
                                    // types 1, 3 and any unknown type report onAdClosed.
                                    case 2:
                                    case 4: {
                                        LogUtils.logi(logTag, StringDecoder.decode(""));
                                        if (listener != null) {
                                            listener.onVideoFinish();
                                        }
                                        break;
                                    }
                                    case 3: {
                                        LogUtils.logi(logTag, StringDecoder.decode(""));
                                        if (listener != null) {
                                            listener.onAdClosed();
                                        }
                                        break;
                                    }
                                    default: {
                                        if (listener != null) {
                                            listener.onAdClosed();
                                        }
                                    }
                                }
                                // The manager is kept while the click-eye view is on screen, since
                                // the helper still needs it; otherwise it is released when the
                                // splash closes.
                                boolean showing = ClickEyeManager.getInstance().isClickEyeShowing();
                                if(useIcon && !showing){
                                    ClickEyeManager.getInstance().release();
                                }
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd ad) {
                                LogUtils.logi(logTag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        // Render failure is reported the same way as load failure, with the
                        // timeout cancelled first.
                        cancelTimeout();
                        notifyLoadFailed(csjAdError.getCode()+StringDecoder.decode("") + csjAdError.getMsg());
                        LogUtils.logi(logTag, StringDecoder.decode(""));
                    }

                }, 5000);
    }

    @Override
    protected JSONObject getMediaExtraJson() throws Throwable {
        // Reads a field declared on the ad's superclass and calls a no-argument method on its
        // value, both named by decoded strings. A null splashAd or any reflection failure is
        // thrown to the caller, since the method declares Throwable.
        Field declaredField = splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object splashObj = declaredField.get(splashAd);
        Method declaredMethod = splashObj.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject)declaredMethod.invoke(splashObj);
        return jsonObject;
    }

    /**
     * Bridges the SDK's click-eye callbacks to the shared ClickEyeManager for one splash ad.
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = StringDecoder.decode("");

        private ViewGroup container;
        private View clickEyeView;
        private boolean clickEyeEnabled = false;
        private CSJSplashAd splashAd;

        /**
         * A soft reference, so the helper does not hold the Activity strongly once the screen is
         * gone.
         */
        private SoftReference<Activity> activityRef;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd splashAd, ViewGroup container, View clickEyeView,boolean useClickEye) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.clickEyeView = clickEyeView;
            // When false, tryShowClickEye never shows the small view, though the ready flag is
            // still set.
            this.clickEyeEnabled = useClickEye;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            // The ready flag is set before the show attempt, even if that attempt returns early.
            ClickEyeManager.getInstance().setReadyToShow(true);
            tryShowClickEye(ad);
        }

        private void tryShowClickEye(final CSJSplashAd ad) {
            // Gives up when the Activity has been collected or the ad or container is missing.
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }
            if (!clickEyeEnabled) {
                return;
            }
            ClickEyeManager.getInstance().show(clickEyeView, container, new ClickEyeManager.Callback() {
                @Override
                public void onReady() {
                    // Once the manager is ready, the SDK draws its click-eye view in the container
                    // and the manager is released right away.
                    ad.showSplashClickEyeView(container);
                    ClickEyeManager.getInstance().release();
                }

                @Override
                public void onFailed(int code) {

                }
            });
        }

        @Override
        public void onSplashClickEyeClose() {
            LogUtils.logd(TAG, StringDecoder.decode(""));

            // Closing the click-eye view releases the shared manager.
            ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.isClickEyeShowing();
            manager.release();
        }

        @Override
        public void onSplashClickEyeClick() {
            // Clicks are only logged; click reporting comes from the splash listener in loadAd.
            LogUtils.logd(TAG, StringDecoder.decode(""));
        }
    }
}

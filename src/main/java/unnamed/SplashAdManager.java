/*
 * Loads and shows splash ads for one ad position through an AdWorkerExt, receiving its callbacks
 * by extending SimpleAdListenerExt and reporting progress to a JavaScript bridge. Callers use
 * loadAd to prefetch and showAd to display; when no ad is ready, showAd sets pendingShow and
 * loads, and onAdLoaded then shows through onLoadSuccess. onAdLoaded drops an ad that arrived past
 * the configured overtime, and requests again when the ad's d() value is below the configured
 * ecpm, accepting any ready ad after one reload. A close hides the container and starts the next
 * prefetch.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.quavonex.hongbao.data.AppGlobalData;
import com.quavonex.hongbao.utils.AppLogger;
import com.quavonex.hongbao.view.HiddenMenuTrigger;
import com.quavonex.hongbao.view.SplashActivity;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告管理类
 */

public class SplashAdManager extends SimpleAdListenerExt {

    private Activity activity;
    private String adPositionId;
    private AdWorkerExt adWorker;
    private SplashAdListener listener;
    /**
     * 是否处于启动开屏广告时
     */
    private boolean launchFlag = false;
    /**
     * Counts reloads since the last show; showSplash resets it to 0, and once it is at least 1,
     * onAdLoaded accepts a ready ad without the ecpm check.
     */
    private int reloadCount = 0;
    /**
     * Set when loadAd or showAd starts a load; reloadAd leaves it untouched, so a reload's time
     * counts against the same overtime budget.
     */
    private long loadStartTime = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True only after showAd found no ready ad; loadAd clears it, so a plain prefetch never
     * displays on its own.
     */
    private boolean pendingShow;
    /**
     * When set, showSplash passes this activity to adWorker.show instead of the one given at
     * construction.
     */
    private SplashActivity splashActivity;

    private SplashAdManager(Activity activity, String adPositionId) {
        this.activity = activity;
        this.adPositionId = adPositionId;
        // adWorker has no initializer, so in a new instance this is always null and the worker is
        // always built here.
        if (adWorker == null) {
            com.telmeno.core.adcore.core.p adParams = new com.telmeno.core.adcore.core.p();
            adParams.k(HiddenMenuTrigger.getInstance().getSplashContainer());
            SceneAdRequest adRequest = new SceneAdRequest(this.adPositionId);
            // Passing this registers the manager as the worker's listener, which is how the onAd*
            // overrides below receive events.
            adWorker = new AdWorkerExt(activity, adRequest, adParams, this);
        }
    }

    public static SplashAdManager create(Activity activity, String adPositionId) {
        return new SplashAdManager(activity, adPositionId);
    }

    private void reloadAd() {
        // The container is read again from HiddenMenuTrigger, so a container set earlier through
        // setContainer on the old worker's params is not carried over.
        com.telmeno.core.adcore.core.p adParams = new com.telmeno.core.adcore.core.p();
        adParams.k(HiddenMenuTrigger.getInstance().getSplashContainer());
        adWorker.destroy();
        adWorker = null;
        SceneAdRequest adRequest = new SceneAdRequest(adPositionId);
        adWorker = new AdWorkerExt(activity, adRequest, adParams, this);
        adWorker.load();
        // Counted after load() is issued; onAdLoaded reads it to stop reloading after the first
        // retry.
        reloadCount++;
        if (FeedConfigManager.getInstance().isInitialized()) {
            JsBridge.getInstance().callJs("xm_jsbridge_loadsplashback_" + adPositionId + "('start')");
        }
    }

    /**
     * 广告加载成功。判断是否需要立即展示
     */
    private void onLoadSuccess() {
        if (FeedConfigManager.getInstance().isInitialized()) {
            JsBridge.getInstance().callJs("xm_jsbridge_loadsplashback_" + adPositionId + "('success')");
        }
        // Only a load started from showAd displays here; a load from loadAd just leaves the ad
        // ready.
        if (pendingShow) {
            showSplash();
        }
    }


    private void reportLoadResult(boolean result) {
        try {
            // Reports only for logged-in users during a launch splash; a JSON error is logged, not
            // thrown.
            if (AccountManager.getInstance().isLoggedIn() && launchFlag) {
                JSONObject extraJson = new JSONObject();
                extraJson.put("is_load_suc", result ? "是" : "否");
                EventReporter.report(EventType.SPLASH_AD, extraJson);
            }
        } catch (JSONException e) {
            AppLogger.warn("splashAd report error:" + e.getMessage());
        }
    }

    private void reportEcpm(double ecpm) {
        try {
            // Same gating as reportLoadResult; showSplash calls it with the ad info's d() value.
            if (AccountManager.getInstance().isLoggedIn() && launchFlag) {
                JSONObject extraJson = new JSONObject();
                extraJson.put("splash_ecpm", ecpm);
                EventReporter.report(EventType.SPLASH_AD, extraJson);
            }
        } catch (JSONException e) {
            AppLogger.warn("splashAd report error:" + e.getMessage());
        }
    }

    private void showSplash() {
        // Nature-channel users never get a splash: the container is hidden and nothing is shown.
        if (AppGlobalData.isNatureChannel) {
            AppLogger.warn("splashAd 自然量用户不播放插屏");
            HiddenMenuTrigger.getInstance().getSplashContainer().setVisibility(View.INVISIBLE);
            return;
        }
        // A launch splash is skipped once FeedConfigManager is initialized; non-launch shows are
        // not stopped by this check.
        if (launchFlag && FeedConfigManager.getInstance().isInitialized()) {
            AppLogger.warn("splashAd 已经进入游戏，不播放开屏广告了");
            HiddenMenuTrigger.getInstance().getSplashContainer().setVisibility(View.INVISIBLE);
            return;
        }
        // Resetting here lets the next load cycle again make one reload for an ad below the
        // threshold.
        reloadCount = 0;
        // Old views are cleared before the container becomes visible, so the new ad renders into
        // an empty container.
        HiddenMenuTrigger.getInstance().getSplashContainer().removeAllViews();
        HiddenMenuTrigger.getInstance().getSplashContainer().setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAdShow();
        }
        adWorker.show((splashActivity != null) ? splashActivity : activity);
        AppLogger.info("splashAd 展示开屏广告");
        if (adWorker.getAdInfo() != null) {
            reportEcpm(adWorker.getAdInfo().d());
        }
        // Every show calls the per-position JS callback; launch shows also call the launch
        // callback.
        JsBridge.getInstance().callJs("xm_jsbridge_showsplashback_" + adPositionId + "('start')");
        if (launchFlag) {
            JsBridge.getInstance().callJs("xm_jsbridge_laucnsplashadback('start')");
        }
    }

    public void closeAd() {
        adWorker.close();
        HiddenMenuTrigger.getInstance().getSplashContainer().setVisibility(View.INVISIBLE);
    }

    public com.telmeno.core.adcore.ad.data.a_2 getAdInfo() {
        if (adWorker != null && adWorker.getAdInfo() != null) {
            return adWorker.getAdInfo();
        }
        return null;
    }

    /**
     * 步骤1：拉取广告 loadAd()
     */
    public void loadAd() {
        AppLogger.debug("splashAd loadAd():" + adPositionId + ", " + adWorker.isReady());
        if (FeedConfigManager.getInstance().isInitialized()) {
            JsBridge.getInstance().callJs("xm_jsbridge_loadsplashback_" + adPositionId + "('start')");
        }
        adWorker.load();
        loadStartTime = System.currentTimeMillis();
        // Clearing pendingShow makes this a prefetch, so the loaded ad waits for showAd.
        pendingShow = false;
    }


    /**
     * 设置广告容器
     */
    public void setContainer(FrameLayout container) {
        if (adWorker != null && adWorker.getParams() != null) {
            adWorker.getParams().k(container);
        }
    }

    /**
     * 设置监听
     */
    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setActivity(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    /**
     * 步骤2：展示广告 show()
     *
     * @param launchFlag 是否为启动开屏广告
     */
    public void showAd(boolean launchFlag) {
        // Stored before the ready check, so a deferred show still reaches showSplash, the reports
        // and onAdClosed in the right mode.
        this.launchFlag = launchFlag;
        if (adWorker == null) {
            AppLogger.warn("splashAd 尚未初始化开屏广告！");
            return;
        }

        AppLogger.debug("splashAd show():" + adPositionId + ", isReady:" + adWorker.isReady());
        if (adWorker.isReady()) {
            showSplash();
        } else {
            pendingShow = true;
            adWorker.load();
            loadStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AppLogger.debug("splashAd close");
        if (launchFlag) {
            JsBridge.getInstance().callJs("xm_jsbridge_laucnsplashadback('close')");
        }
        if (listener != null) {
            listener.onAdClose();
        }
        HiddenMenuTrigger.getInstance().getSplashContainer().removeAllViews();
        HiddenMenuTrigger.getInstance().getSplashContainer().setVisibility(View.INVISIBLE);
        // After the close time is saved, loadAd immediately prefetches the next ad for this
        // position.
        AdConfigCenter.getInstance().getSplashSettings().setLastCloseTime(System.currentTimeMillis());
        loadAd();
    }

    @Override
    public void onAdFailed(String msg) {
        super.onAdFailed(msg);
        AppLogger.debug("splashAd failed:" + msg);
        reportLoadResult(false);
        if (FeedConfigManager.getInstance().isInitialized()) {
            JsBridge.getInstance().callJs("xm_jsbridge_loadsplashback_" + adPositionId + "('fail')");
        }

        try {

            // Positions in the config's splashads_hot string retry loadAd after 5 s, while
            // positions in splashads retry showAd(true) after 10 ms, but only before
            // FeedConfigManager is initialized. The match is a substring test, so an id contained
            // in a longer listed id also matches. TimerTask serves only as a Runnable here. A
            // missing key throws JSONException, which is printed, and then no retry is scheduled.
            if (AccountManager.getInstance().getConfig(null) != null && AccountManager.getInstance().getConfig(null).getString("splashads_hot").contains(adPositionId)) {  //需要在失败的时候二次请求
                mainHandler.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        loadAd();
                    }

                }, 1000 * 5);
            } else if (AccountManager.getInstance().getConfig(null) != null && AccountManager.getInstance().getConfig(null).getString("splashads").contains(adPositionId)) { // 开屏
                if (!FeedConfigManager.getInstance().isInitialized())
                    mainHandler.postDelayed(new TimerTask() {
                        @Override
                        public void run() {
                            showAd(true);
                        }
                    }, 10);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        reportLoadResult(true);
        long currentTime = System.currentTimeMillis();
        AppLogger.debug("splashAd 加载时间:" + (currentTime - loadStartTime));
        // Overtime is in seconds because of the factor of 1000: with an overtime of 3, an ad
        // arriving 3500 ms after loadStartTime exceeds 3000 ms and is dropped, with no show and no
        // reload.
        if (adWorker.getAdInfo() != null && AdConfigCenter.getInstance().getSplashSettings().getSplashConfig() != null
                && (currentTime - loadStartTime) > (AdConfigCenter.getInstance().getSplashSettings().getSplashConfig().getOvertime() * 1000)) {
            AppLogger.debug("splashAd Info:" + new Gson().toJson(adWorker.getAdInfo()));
            AppLogger.debug("splashAd 配置时间:" + AdConfigCenter.getInstance().getSplashSettings().getSplashConfig().getOvertime());
            return;
        }

        // An ad is accepted at once when it is ready and its d() value meets the configured ecpm;
        // otherwise it is accepted only after a reload, and only if ready; in any other case,
        // including missing ad info or config, the position is requested again.
        if (adWorker.getAdInfo() != null
                && AdConfigCenter.getInstance().getSplashSettings().getSplashConfig() != null
                && adWorker.isReady() && adWorker.getAdInfo().d() >= AdConfigCenter.getInstance().getSplashSettings().getSplashConfig().getEcpm()) {
            AppLogger.debug("splashAd Info:" + new Gson().toJson(adWorker.getAdInfo()));
            onLoadSuccess();
        } else if (reloadCount >= 1 && adWorker.isReady()) {  //第2次请求时不再循环重置了
            AppLogger.debug("splashAd Info:" + new Gson().toJson(adWorker.getAdInfo()));
            onLoadSuccess();
        } else {
            reloadAd();
        }
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
    }


    @Override
    public void onVideoFinish() {
        super.onVideoFinish();
        AppLogger.debug("splashAd finish");

        // closeAd closes the worker and hides the container; it starts no prefetch itself.
        closeAd();
    }

    /**
     * Implemented by callers to hear when the splash is shown (from showSplash, before
     * adWorker.show) and when it closes (from onAdClosed).
     */
    public interface SplashAdListener {
        void onAdShow();

        void onAdClose();
    }
}

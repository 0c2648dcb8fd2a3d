/*
 * Drives a banner ad that refreshes on a timer and reports each step to web code through JsBridge
 * callbacks. The constructor reads an optional two-entry feed config and builds a countdown whose
 * finish calls refreshBanner. It also creates one AdWorkerExt that renders into
 * HiddenMenuTrigger's banner container and reports back to this object. Each refresh either
 * re-shows the existing container or shows a freshly loaded ad, then preloads the next ad and
 * restarts the timer. When a fresh ad was wanted but not ready, isWaitPlay defers the show to
 * onAdLoaded.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.telmeno.core.adcore.core.p;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.quavonex.hongbao.utils.AppLogger;
import com.quavonex.hongbao.view.HiddenMenuTrigger;

public class BannerAdController extends SimpleAdListenerExt {

    private AdWorkerExt adWorker;
    private Activity activity;
    /**
     * Set when a refresh wanted a new ad before one was ready, so onAdLoaded shows it as soon as
     * it arrives; load and close clear it.
     */
    private boolean isWaitPlay;
    /**
     * Starts equal to the default maxShowCount, so with the default config the first refresh
     * fetches a real ad instead of only re-showing.
     */
    private int showCount = 3;
    /**
     * Zero makes the elapsed time huge, which also forces the next refresh to request a new ad.
     */
    private long lastShowTime = 0;
    private int maxShowCount = 3;
    /**
     * Interval in seconds, both for the countdown length and for the re-show window in
     * refreshBanner.
     */
    private int passTimeLimit = 10;
    private CountDownTimer countDownTimer;
    private String sceneId;
    /**
     * True when the current cycle only re-shows the container; close and showAdIfReady read it to
     * decide whether the worker is involved.
     */
    private boolean isOnlyShow = false;

    public static BannerAdController create(Activity activity, String sceneId) {
        return new BannerAdController(activity, sceneId);
    }

    public BannerAdController(final Activity activity, final String sceneId) {
        this.activity = activity;
        this.sceneId = sceneId;
        // Entry 0 is taken as the interval in seconds and entry 1 as the max re-show count;
        // non-numeric entries make Integer.valueOf throw here.
        String[] config = FeedConfigManager.getInstance().getFeedConfig();
        if (config != null && config.length == 2) {
            maxShowCount = Integer.valueOf(config[1]);
            passTimeLimit = Integer.valueOf(config[0]);
        }
        // Runs one second longer than the interval, ticking each second, e.g. an interval of 10
        // gives 11000 ms; only onFinish does work.
        countDownTimer = new CountDownTimer(passTimeLimit * 1000 + 1000,
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                refreshBanner();
            }
        };
        // The field is always null at this point, so every controller creates its own worker.
        if (adWorker == null) {
            p adConfig = new p();
            adConfig.k(HiddenMenuTrigger.getInstance().getBannerContainer());
            SceneAdRequest adRequest = new SceneAdRequest(sceneId);
            adWorker = new AdWorkerExt(activity, adRequest, adConfig, this);
        }
    }

    private void showBanner() {
        HiddenMenuTrigger.getInstance().getBannerContainer().setVisibility(View.VISIBLE);
        JsBridge.getInstance().callJs("xm_jsbridge_showbannerback_" + sceneId +
                "('start')");
    }

    /**
     * Resets the counters so the following refreshes only re-show this ad until the count or the
     * time window runs out; old views are removed before the new ad renders into the container.
     */
    private void showAdIfReady() {
        if (!isOnlyShow) {
            lastShowTime = System.currentTimeMillis();
            showCount = 0;
            HiddenMenuTrigger.getInstance().getBannerContainer().removeAllViews();
            HiddenMenuTrigger.getInstance().getBannerContainer().setVisibility(View.VISIBLE);
            adWorker.show(activity);
            JsBridge.getInstance().callJs("xm_jsbridge_showbannerback_" + sceneId +
                    "('start')");
        } else {
            showBanner();
        }
    }

    /**
     * The worker is closed only when the last cycle showed a real ad; the timer is always
     * cancelled so no further refresh fires.
     */
    public void close() {
        HiddenMenuTrigger.getInstance().getBannerContainer().setVisibility(View.GONE);
        AppLogger.log("banner close isOnlyShow:" + isOnlyShow);
        if (!isOnlyShow) {
            adWorker.close();
            isWaitPlay = false;
        }
        countDownTimer.cancel();
    }

    /**
     * Starts a load only when nothing is ready, and clears isWaitPlay so the arriving ad is cached
     * rather than shown at once.
     */
    public void load() {
        if (!adWorker.isReady()) {
            JsBridge.getInstance().callJs("xm_jsbridge_loadbannerback_" + sceneId +
                    "('start')");
            adWorker.load();
            isWaitPlay = false;
        }
    }

    public void refreshBanner() {
        long currentTime = System.currentTimeMillis();
        long passTime = currentTime - lastShowTime;
        // Re-show only while both limits hold, e.g. showCount 1, max 3, 4000 ms elapsed against a
        // 10 s limit gives true; at showCount 3 or after 10 s a new ad is used.
        isOnlyShow = showCount < maxShowCount && passTime < passTimeLimit * 1000;
        AppLogger.log("banner showCount:" + showCount + ", passtime: " + passTime +
                ", isOnlyShow:" + isOnlyShow);

        if (!isOnlyShow) {
            if (adWorker.isReady()) {
                showAdIfReady();
                isWaitPlay = false;
            } else {
                isWaitPlay = true;
            }
            AppLogger.log("banner onAdLoaded: isWaitPlay: " + isWaitPlay + ", isReady: " + adWorker.isReady());
            // Loads after showing too, so the next cycle can find an ad ready.
            adWorker.load();
        } else {
            showBanner();
        }

        // Counted on every cycle, including the one that just reset it to zero.
        showCount++;
        countDownTimer.start();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AppLogger.log("banner onAdClosed:" + isWaitPlay);
    }

    @Override
    public void onAdFailed(String msg) {
        AppLogger.log("banner onAdFailed:" + isWaitPlay);
        JsBridge.getInstance().callJs("xm_jsbridge_loadbannerback_" + sceneId +
                "('fail')");
        super.onAdFailed(msg);
        // The zero lastShowTime makes the elapsed time exceed any limit, so the next refresh asks
        // for a new ad instead of re-showing.
        showCount = 3;
        lastShowTime = 0;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AppLogger.log("banner onAdLoaded" + adWorker.getAdInfo().a());
        JsBridge.getInstance().callJs("xm_jsbridge_loadbannerback_" + sceneId + "('success')");
        // Completes a show that refreshBanner deferred because no ad was ready.
        if (isWaitPlay) {
            showAdIfReady();
        }
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        AppLogger.log("banner onAdShowed:" + isWaitPlay);
    }

}

/*
 * Holds, as a lazily created singleton, three ad containers inflated into a caller's root layout,
 * plus a hidden tap detector on the top view of AppActivity.instance. bind must run first. It
 * looks up view_top and inflates activity_app into the given root when one is passed. It keeps
 * that layout's splash, feed and banner containers for the getters and hooks the tap listener.
 * Four taps landing within 500 ms open ReportRecordActivity.
 */
package com.quavonex.hongbao.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sahfu.kdsg.R;
import com.quavonex.hongbao.AppActivity;

public class HiddenMenuTrigger {
    private FrameLayout splashContainer;
    private FrameLayout feedContainer;
    private FrameLayout bannerContainer;
    private View topView;
    /**
     * Sliding window of the last four tap times in uptime milliseconds, oldest first; it starts as
     * zeros.
     */
    long[] clickTimes = new long[4];

    private static HiddenMenuTrigger instance;

    public static HiddenMenuTrigger getInstance() {
        if (instance == null) {
            instance = new HiddenMenuTrigger();
        }
        return instance;
    }

    private HiddenMenuTrigger(){

    }

    /**
     * Drops the oldest time, appends now, then compares now with the oldest kept tap: taps at
     * 1000, 1100, 1250 and 1400 give 1400 - 1000 = 400, which is within 500, so the activity
     * starts.
     */
    private void onTopViewClicked(View view) {
        System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
        this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - this.clickTimes[0] <= 500) {
            Intent intent = new Intent(AppActivity.instance, ReportRecordActivity.class);
            AppActivity.instance.startActivity(intent);
        }
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public FrameLayout getFeedContainer() {
        return feedContainer;
    }

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    /**
     * The container getters return null until bind has been called with a non-null root, and
     * view_top must already exist in AppActivity.instance for the listener to be set.
     */
    public void bind(FrameLayout rootView) {
        topView = AppActivity.instance.findViewById(R.id.view_top);
        if (rootView != null){
            View adView = LayoutInflater.from(AppActivity.instance).inflate(R.layout.activity_app, null);
            rootView.addView(adView);
            splashContainer = adView.findViewById(R.id.fl_ad_container_splash);
            feedContainer = adView.findViewById(R.id.fl_ad_container_feed);
            bannerContainer = adView.findViewById(R.id.fl_ad_container_banner);
        }
        topView.setOnClickListener(v -> {
                onTopViewClicked(v);
        });
    }
}

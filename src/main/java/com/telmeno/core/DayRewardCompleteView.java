/*
 * Shows the daily-reward dialog for a module whose reward is complete. bindData fills the award
 * total, the user's coin balance, the title and a recommended-module banner from an
 * AdModuleExcitationBean, and onClick routes the four clickable views. Continue and close ask the
 * callback to close the dialog. The banner and the earn-more button both go through
 * handleRecommendClick, which may jump to the recommended module, then closes the dialog and
 * finishes the page. Statistics are sent only after a bean has been bound, because the bean
 * supplies the module names they report.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.adcore.utils.common.ProductUtils;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;

import unnamed.TextResources;

public class DayRewardCompleteView extends DayRewardBaseView implements View.OnClickListener {

    private final TextView totalAwardCoinText;

    private final TextView totalCoinText;

    private final ImageView bannerImage;

    private final TextView titleText;
    /**
     * Set by bindData and null until a non-null bean is bound; the click handlers check it before
     * building statistics.
     */
    private AdModuleExcitationBean excitationBean;

    public DayRewardCompleteView(Context context, ViewGroup parentView, DayRewardCallback callback) {
        super(context, parentView, callback);
        this.totalAwardCoinText = (TextView)this.findView(R.id.total_award_coin_tv);
        this.totalCoinText = (TextView)this.findView(R.id.total_coin_tv);
        this.bannerImage = (ImageView)this.findView(R.id.banner);
        // The banner and three buttons share this view as their click listener, and onClick tells
        // them apart by view id.
        this.bannerImage.setOnClickListener(this);
        this.findView(R.id.continue_btn).setOnClickListener(this);
        this.findView(R.id.earn_more_btn).setOnClickListener(this);
        this.findView(R.id.close_btn).setOnClickListener(this);
        this.titleText = (TextView)this.findView(R.id.title);
    }

    @Override
    int getLayoutId() {
        return R.layout.ssdk_day_reward_complete_layout;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.continue_btn) {
            // Without a callback this branch does nothing, so the statistics event is not reported
            // either; with one, close is requested before reporting.
            if (this.callback != null) {
                this.callback.requestClose();
                if (this.excitationBean != null) {
                    final HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(TextResources.getText(""), this.excitationBean.getModuleName());
                    hashMap.put(TextResources.getText(""), TextResources.getText(""));
                    hashMap.put(TextResources.getText(""), TextResources.getText(this.callback.isAutoPop() ? "" : ""));
                    hashMap.put(TextResources.getText(""), TextResources.getText(""));
                    StatisticsManager.getIns(view.getContext()).doStatistics(TextResources.getText(""), hashMap);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // Earn-more and banner clicks share one path and differ only in the click-position
            // text, which ends up in the statistics map.
            this.handleRecommendClick(view.getContext(), TextResources.getText(""));
        } else if (id == R.id.banner) {
            this.handleRecommendClick(view.getContext(), TextResources.getText(""));
        } else if (id == R.id.close_btn && this.callback != null) {
            this.callback.requestClose();
        }
    }

    @Override
    public void bindData(final AdModuleExcitationBean excitationBean) {
        // A null bean is ignored, leaving any earlier bean and the current view contents in place.
        if (excitationBean == null) {
            return;
        }
        this.excitationBean = excitationBean;
        if (this.totalAwardCoinText != null) {
            // Arguments are the total award and then the reward unit, while the coin text below
            // passes the unit first and then the coin count, so each format text must match its
            // own argument order.
            this.totalAwardCoinText.setText(String.format(TextResources.getText(""), excitationBean.getTotalAward(), ProductUtils.getRewardUnit()));
        }
        if (this.bannerImage != null) {
            ImageLoader.getInstance().displayImage(excitationBean.getRecommendModuleBanner(), this.bannerImage, ImageOptionUtils.getDefaultOption());
        }
        if (this.totalCoinText != null) {
            this.totalCoinText.setText(String.format(TextResources.getText(""), ProductUtils.getRewardUnit(), excitationBean.getUserCoin()));
        }
        // The title embeds the bound module's name into a format text.
        this.titleText.setText(String.format(TextResources.getText(""), (this.excitationBean != null) ? this.excitationBean.getModuleName() : ""));
    }

    /**
     * Steps run in a fixed order: jump to the recommend protocol only when it is non-empty, then
     * close the dialog, finish the page, and finally report. With no callback nothing happens at
     * all. The reported map adds the click position and the recommended module's name to the
     * module fields.
     */
    private void handleRecommendClick(final Context context, final String clickPosition) {
        if (this.callback != null) {
            if (this.excitationBean != null && !TextUtils.isEmpty(this.excitationBean.getRecommendProtocol())) {
                this.callback.handleJump(this.excitationBean.getRecommendProtocol());
            }
            this.callback.requestClose();
            this.callback.finishPage();
            if (this.excitationBean != null) {
                final HashMap<String, String> hashMap = new HashMap<>();
                final String moduleName = this.excitationBean.getModuleName();
                hashMap.put(TextResources.getText(""), moduleName);
                hashMap.put(TextResources.getText(""), TextResources.getText(""));
                hashMap.put(TextResources.getText(""), TextResources.getText(this.callback.isAutoPop() ? "" : ""));
                hashMap.put(TextResources.getText(""), clickPosition);
                final String recommendModuleName = this.excitationBean.getRecommendModuleName();
                hashMap.put(TextResources.getText(""), recommendModuleName);
                StatisticsManager.getIns(context).doStatistics(TextResources.getText(""), hashMap);
            }
        }
    }
}

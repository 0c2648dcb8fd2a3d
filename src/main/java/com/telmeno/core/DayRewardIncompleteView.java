/*
 * Shows the daily-reward dialog for a module whose reward is not yet complete. bindData fills in
 * the play-count text, the remaining usable award count, the coin balance, a progress bar of
 * today's award against the total, and the title. Two of the texts are parsed as HTML so that
 * markup in their format strings is styled. onClick handles only continue-play and close; both ask
 * the callback to close, and continue-play also reports a statistics event when a bean is bound.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.utils.common.ProductUtils;
import com.telmeno.core.adcore.base.views.DayRewardProgressBar;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Locale;

import unnamed.TextResources;

public class DayRewardIncompleteView extends DayRewardBaseView implements View.OnClickListener {

    private TextView playTimeText;
    private DayRewardProgressBar rewardProgress;
    private final TextView remainingTimeText;
    private final TextView totalCoinText;
    private final TextView titleText;
    private AdModuleExcitationBean excitationBean;

    public DayRewardIncompleteView(Context context, ViewGroup parentView, DayRewardCallback callback) {
        super(context, parentView, callback);
        this.playTimeText = (TextView)this.findView(R.id.play_time_tv);
        this.rewardProgress = (DayRewardProgressBar)this.findView(R.id.reward_progress);
        this.remainingTimeText = (TextView)this.findView(R.id.remaing_time_tv);
        this.totalCoinText = (TextView)this.findView(R.id.total_coin_tv);
        this.titleText = (TextView)this.findView(R.id.title);
        this.findView(R.id.continue_play_btn).setOnClickListener(this);
        this.findView(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void bindData(final AdModuleExcitationBean excitationBean) {
        // The field is assigned before the null check, so binding null clears the earlier bean and
        // stops later click reporting, while the views keep their old text.
        this.excitationBean = excitationBean;
        if (excitationBean == null) {
            return;
        }
        if (this.playTimeText != null) {
            // Locale.CHINESE fixes number formatting in both HTML texts whatever the device
            // locale; the plain coin text below uses the default locale.
            this.playTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, TextResources.getText(""), excitationBean.getModuleAction(), excitationBean.getTotalAwardCount(), excitationBean.getTotalAward(), ProductUtils.getRewardUnit())));
        }
        if (this.remainingTimeText != null) {
            this.remainingTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, TextResources.getText(""), excitationBean.getUsableAwardCount())));
        }
        if (this.totalCoinText != null) {
            this.totalCoinText.setText(String.format(TextResources.getText(""), ProductUtils.getRewardUnit(), excitationBean.getUserCoin()));
        }
        if (this.rewardProgress != null) {
            // Passes the total award and today's award to the progress bar, in that order.
            this.rewardProgress.setProgress(excitationBean.getTotalAward(), excitationBean.getTodayAward());
        }
        this.titleText.setText(String.format(TextResources.getText(""), excitationBean.getModuleName()));
    }

    @Override
    int getLayoutId() {
        return R.layout.ssdk_day_reward_no_complete_layout;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Ids other than the two buttons fall through with no effect, and close without a callback
        // likewise does nothing.
        if (id != R.id.continue_play_btn) {
            if (id == R.id.close_btn && this.callback != null) {
                this.callback.requestClose();
                return;
            }
        } else {
            // Unlike close, continue-play still reports its statistics event when the callback is
            // null.
            if (this.callback != null) {
                this.callback.requestClose();
            }

            if (excitationBean != null) {

                HashMap<String, String> hashMap = new HashMap<>();
                String moduleName = excitationBean.getModuleName();
                hashMap.put(TextResources.getText(""), moduleName);
                hashMap.put(TextResources.getText(""), TextResources.getText(""));
                hashMap.put(TextResources.getText(""), TextResources.getText(""));
                hashMap.put(TextResources.getText(""), TextResources.getText(""));
                StatisticsManager.getIns(view.getContext()).doStatistics(TextResources.getText(""), hashMap);
            }
        }
    }
}

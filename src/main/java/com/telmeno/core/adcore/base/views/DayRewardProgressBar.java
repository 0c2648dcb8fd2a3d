/*
 * Horizontal progress bar showing today's award against the total award.
 */
package com.telmeno.core.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 今日奖励占总奖励的进度
 */
public class DayRewardProgressBar extends ProgressBar {

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * A negative total becomes 0 and today is clamped to 0..max. For example, total 100 and today
     * 130 give 100/100, while total -5 gives 0/0.
     */
    public void setProgress(int total, int today) {
        setMax(Math.max(total, 0));
        setProgress(Math.min(Math.max(today, 0), getMax()));
    }
}

/*
 * A pop-up variant that adds nothing to DayRewardCompleteView, so it inflates and binds exactly
 * like its parent.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 弹出样式的无奖励内容, 与无奖励内容相同
 */
public class BouncedNoAwardView extends DayRewardCompleteView {

    public BouncedNoAwardView(Context context, ViewGroup parentView, DayRewardCallback callback) {
        super(context, parentView, callback);
    }
}

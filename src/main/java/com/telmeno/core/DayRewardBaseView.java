/*
 * Base class for reward-dialog content. The constructor inflates the subclass's layout into a View
 * kept for the object's lifetime. Subclasses fill that view in bindData, find child views through
 * findView, and report user actions through the callback.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.base.beans.AdModuleExcitationBean;

/**
 * 奖励弹窗的内容: 加载布局, 绑定数据
 */
public abstract class DayRewardBaseView {

    protected final DayRewardCallback callback;
    private final View view;

    public DayRewardBaseView(Context context, ViewGroup parentView, DayRewardCallback callback) {
        this.callback = callback;
        // getLayoutId runs here, before the subclass constructor body, so it must not read
        // subclass fields. attachToRoot false leaves adding the view to the caller.
        this.view = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
    }

    abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean bean);

    public View getView() {
        return view;
    }

    protected View findView(int id) {
        return view.findViewById(id);
    }
}

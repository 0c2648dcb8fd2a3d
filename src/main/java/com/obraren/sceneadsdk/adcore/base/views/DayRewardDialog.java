/*
 * Shows a full-screen dialog for a daily-reward ad module that the user cannot dismiss by tapping
 * outside it; the caller passes the data bean to show, and onCreate picks and fills a content view
 * from it. That view talks back through the DayRewardCallback methods to launch an action, close
 * the dialog or finish the host activity. The bean and autoPop flag must be set before
 * super.show(), because onCreate and isAutoPop read them.
 */
package com.obraren.sceneadsdk.adcore.base.views;

import unnamed.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.telmeno.core.BouncedNoAwardView;
import com.telmeno.core.DayRewardBaseView;
import com.telmeno.core.DayRewardCallback;
import com.telmeno.core.DayRewardCompleteView;
import com.telmeno.core.DayRewardIncompleteView;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.statistics.StatisticsManager;

import unnamed.StatusBarUtils;

/**
 * 奖励 商业化弹窗
 *
 */
public class DayRewardDialog extends CustomDialog implements DayRewardCallback {
    private AdModuleExcitationBean bean;

    /**
     * 是否自动弹出 或点击（默认）
     */
    private boolean autoPop;

    public DayRewardDialog(Context context) {
        super(context);
        // 点击空白不可关闭
        setCancelable(false);
    }

    /**
     * 创建自定义Dialog的contentView
     */
    private DayRewardBaseView createContentView(AdModuleExcitationBean bean) {
        // A null bean falls through to the incomplete view; with no usable awards left, bounced
        // style 1 gets the no-award view. For example, usable count 0 with style 2 gets the
        // complete view.
        if (bean != null && bean.getUsableAwardCount() <= 0) {
            if (bean.getBouncedStyle() == 1) {
                return new BouncedNoAwardView(getContext(), null, this);
            } else {
                return new DayRewardCompleteView(getContext(), null, this);
            }
        } else {
            return new DayRewardIncompleteView(getContext(), null, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DayRewardBaseView contentView = createContentView(bean);
        setContentView(contentView.getView());

        // Binding happens after the view is attached; the bean may still be null here.
        contentView.bindData(bean);
        applyFullScreenWindow();
    }

    /**
     * Widens the window to match its parent in both directions and sets translucent status-bar
     * flags; setAttributes applies the changed layout params to the window.
     */
    private void applyFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

        StatusBarUtils.setTranslucentWindowFlags(window);
        window.setAttributes(attributes);
    }

    @Override
    public void handleJump(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Adds enter-from tracking fields to the action before AdCore launches it, so the target
        // can be traced to this dialog.
        String launchParams = StatisticsManager.addEnterFromToLaunchParam(action,
                StringDecoder.decode(""), StringDecoder.decode(""));
        AdCore.launch(getContext(), launchParams);
    }

    @Override
    public boolean isAutoPop() {
        return autoPop;
    }

    @Override
    public void finishPage() {
        // Closes the host activity only when the CustomDialog base holds one; otherwise this does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void requestClose() {
        dismiss();
    }

    /**
     * Defaults to autoPop false, the click-triggered case.
     */
    public void show(AdModuleExcitationBean bean) {
        show(bean, false);
    }

    public void show(AdModuleExcitationBean bean, boolean autoPop) {
        this.bean = bean;
        this.autoPop = autoPop;

        super.show();
    }
}

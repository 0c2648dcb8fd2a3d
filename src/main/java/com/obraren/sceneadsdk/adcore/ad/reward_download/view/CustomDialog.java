/*
 * Dialog base class that inflates an optional content layout, logs and drops exceptions from show
 * and dismiss, and manages a second, progress dialog. onStart and onStop set the stopped flag.
 * showLoadingDialog checks that flag, so the progress dialog is not opened after this dialog has
 * stopped. The progress dialog is created lazily on first use through createDialog, which
 * subclasses may override.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import unnamed.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.DialogFactory;

public class CustomDialog extends Dialog {

    private static final String logTag = StringDecoder.decode("");

    protected Activity activity;

    protected Dialog loadingDialog;

    private int layoutResId;

    protected View mView;

    private boolean stopped;

    public CustomDialog(Context context) {
        this(context, R.style.SceneSdkCustomDialog, 0);
    }

    public CustomDialog(Context context, int contentLayoutRes) {
        this(context, R.style.SceneSdkCustomDialog, contentLayoutRes);
    }

    public CustomDialog(Context context, int styleRes, int contentLayoutRes) {
        super(context, styleRes);
        // The cast requires an Activity; any other Context throws ClassCastException during
        // construction.
        activity = (Activity) context;
        this.layoutResId = contentLayoutRes;
    }

    /**
     * 创建等待弹窗对象，子类可覆盖
     *
     * @return dialog对象
     */
    protected Dialog createDialog() {
        return DialogFactory.createProgressDialog(activity);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
        }
    }

    /**
     * 获取内容view对象
     */
    public View getContentView() {
        return mView;
    }

    /**
     * 关闭等待弹窗
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isDestroy() {
        return stopped;
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout id of 0, as passed by the one-argument constructor, skips inflation. mView then
        // stays null until a subclass calls setContentView.
        if (this.layoutResId > 0) {
            mView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
            setContentView(mView);
        }

    }

    @Override
    protected void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Keeps mView in step with the view that was set, so getContentView also returns views set
        // by subclasses.
        mView = view;
    }

    @Override
    public void show() {
        try {
            // Any exception from showing is logged at debug level and dropped, so callers see no
            // error.
            super.show();
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtils.logd(logTag, msg);
        }
    }

    /**
     * 显示等待弹窗
     */
    public void showLoadingDialog() {
        if (stopped) {
            return;
        }

        if (loadingDialog == null) {
            // Created once and reused; later calls only show the same instance again.
            loadingDialog = createDialog();
        }

        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }
}

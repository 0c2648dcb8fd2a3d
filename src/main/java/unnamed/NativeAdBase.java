/*
 * Wraps an ad SDK object of type T behind common getters for title, description, images, button
 * text and tags, which subclasses supply. Click, show and show-failure callbacks are handed to
 * ThreadUtils.runInUIThread before reaching the listener. View registration passes a once-only
 * guard and has a delayed follow-up, and the doRegister hooks let subclasses attach the SDK.
 * toJSONData copies the main text fields into a JSONObject.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAdBase<T> {
    protected T mNativeAdObj;
    /**
     * Main-looper handler owned by this ad; registerView with a list clears every callback on it,
     * including a pending delayed registration.
     */
    protected Handler handler;
    protected static final String DEFAULT_BTN_TEXT = TextResources.getText("");
    protected AdListener mAdListener;
    protected List<String> mImageUrlList;
    protected BannerAdViews render;
    /**
     * Set by the first list registration and never reset in this class, so later list
     * registrations only log.
     */
    private boolean registered;

    public NativeAdBase(T adObject, @Nullable AdListener listener) {
        mNativeAdObj = adObject;
        setAdListener(listener);
        handler = new Handler(Looper.getMainLooper());
        registered = false;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    /**
     * This and the other non-abstract content and hook methods below return null or do nothing
     * unless a subclass overrides them.
     */
    public String getDownloadUrl() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public abstract String getSourceType();

    public abstract String getSource();

    public abstract boolean isIsApp();

    @DrawableRes
    public abstract int getAdTag();

    public String getAdTagUrl() {
        return null;
    }

    public abstract View getAdvancedView();

    protected int getRenderTagKey() {
        return R.id.tag_native_render;
    }

    public abstract void unRegisterView();

    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
    }

    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
    }

    protected ViewGroup getAdTagVG(ViewGroup container) {
        return null;
    }

    /**
     * 主线程
     */
    private void dispatchAdClicked() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    public void notifyAdClick() {
        ThreadUtils.runInUIThread(() -> dispatchAdClicked(), false);
    }

    /**
     * 主线程
     */
    private void dispatchAdShown() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    public void notifyAdShow() {
        ThreadUtils.runInUIThread(() -> dispatchAdShown(), false);
    }

    /**
     * An ErrorInfoAdListener receives the ErrorInfo, while a plain AdListener gets the no-argument
     * call without the detail; with no listener nothing happens.
     */
    private void dispatchAdShowFailed(ErrorInfo errorInfo) {
        if (mAdListener != null) {
            if (mAdListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) mAdListener).onAdShowFailed(errorInfo);
            } else {
                mAdListener.onAdShowFailed();
            }
        }
    }

    public void notifyAdShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> dispatchAdShowFailed(errorInfo), false);
    }

    @Nullable
    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener mAdListener) {
        this.mAdListener = mAdListener;
    }

    public void setRender(BannerAdViews render) {
        this.render = render;
    }

    /**
     * Calls the single-view doRegister at once, then 200 ms later repeats the registration through
     * the list path. That path sets the guard and calls the list doRegister if no list
     * registration came first. A list call inside the 200 ms cancels the delayed step.
     */
    public void registerView(@NonNull ViewGroup container, @NonNull View clickView) {
        doRegister(container, clickView);
        handler.postDelayed(() -> registerViewDelayed(clickView, container), 200);
    }

    public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        handler.removeCallbacksAndMessages(null);
        if (!registered) {
            registered = true;
            doRegister(container, clickViews);
        } else {
            LogUtils.logw(null,
                    TextResources.getText(""));
        }
    }

    private void registerViewDelayed(View clickView, ViewGroup container) {
        List<View> views = new ArrayList<>();
        views.add(clickView);
        registerView(container, views);
        LogUtils.logw(null,
                TextResources.getText(""));
    }

    /**
     * Keys come from TextResources. Each put sits in its own try, in the order title, description,
     * icon URL, image URL list, button text. A JSONException returns only the fields added before
     * it, and a failure on the last one is ignored.
     */
    public JSONObject toJSONData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TextResources.getText(""),
                    getTitle());
        } catch (JSONException e) {
            return jsonObject;
        }
        try {
            jsonObject.put(TextResources.getText(""),
                    getDescription());
        } catch (JSONException e) {
            return jsonObject;
        }
        try {
            jsonObject.put(TextResources.getText(""),
                    getIconUrl());
        } catch (JSONException e) {
            return jsonObject;
        }
        try {
            jsonObject.put(TextResources.getText(""),
                    getImageUrlList());
        } catch (JSONException e) {
            return jsonObject;
        }
        try {
            jsonObject.put(TextResources.getText(""),
                    getBtnText());
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}

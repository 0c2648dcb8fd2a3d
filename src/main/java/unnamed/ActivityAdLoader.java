/*
 * Base class for ad loaders that need an Activity rather than a plain Context. The constructor
 * resolves an Activity once, and every later check reads that field. Subclasses call
 * checkActivityAvailable before loading, which fails the load early when no Activity was found.
 * They call reportBidPrice with the SDK's eCPM string and notifyShowFailed when a show attempt
 * fails, and they inherit caching support.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdListenerWithErrorInfo;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

public abstract class ActivityAdLoader extends AdLoader{
    /**
     * Default error details ("unknown error") for subclasses to overwrite before reporting a
     * failure.
     */
    protected int errorCode = -100;
    protected String errorMessage = "未知错误";
    protected Activity activity;

    public ActivityAdLoader(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                            AdWorkerParams adContainer, String positionId) {
        super(context, adContext, positionConfigItem, adListener, adContainer, positionId);
        // Prefers the Activity behind the given context and falls back to the current top
        // Activity, so the field can hold an Activity unrelated to the caller; it stays null only
        // when neither exists.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public boolean isActivityAvailable(){
        return activity != null;
    }

    /**
     * Listeners that accept error details receive the code and message wrapped in an ErrorInfo;
     * plain listeners get the argument-less callback. A null listener means nothing is reported.
     */
    protected void notifyShowFailed(int errCode, String errMsg) {
        if (listener != null) {
            if (listener instanceof AdListenerWithErrorInfo) {
                ((AdListenerWithErrorInfo) listener).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            } else {
                listener.onAdShowFailed();
            }

        }
    }

    // In bidding mode the reported price is divided by 100 before it is set
    protected void reportBidPrice(String ecpm) {
        // Outside bidding mode the eCPM is ignored entirely.
        if (!isBidMode()) {
            return;
        }
        // An empty or null eCPM becomes "0.0", so no price is set; a non-numeric string makes
        // Double.valueOf throw NumberFormatException. For example, "250" sets a bid price of 2.5.
        String ecpmText = TextUtils.isEmpty(ecpm) ? "0.0" : ecpm;
        Double ecpmValue = Double.valueOf(ecpmText);
        if (ecpmValue > 0.0) {
            setBidPrice(ecpmValue / 100.0);
        }
    }

    /**
     * On a missing Activity, cancels the pending timeout before reporting the load failure, so the
     * timeout cannot report a second failure. It shows a toast only when debug toasts are enabled,
     * and returns false so the caller stops loading.
     */
    protected boolean checkActivityAvailable() {
        if (activity == null) {
            LogUtils.logi(logTag, "Bingomobi不支持使用非Activity类型的context！");
            cancelTimeout();
            notifyLoadFailed("Bingomobi不支持使用非Activity类型的context！");
            boolean toast = AdCore.getInstance().isDebugToastEnabled();
            if (toast) {
                Toast.makeText(context, "广告位 " + positionId + " Bingomobi不支持使用非Activity类型的context！"
                        , Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }


    /**
     * True only when the inherited mode equals 5.
     */
    final boolean isBidMode() {
       return mode == 5;
    }

    @Override
    public boolean supportsCaching() {
        // Every loader of this kind reports that its ads can be cached.
        return true;
    }
}

/*
 * Loads a bidding banner ad through the SDK's UnifiedBannerView, reports its price, and places the
 * view in the caller's container when shown. loadAd needs an Activity; it builds a fresh view
 * whose listener reports price and load, failure, exposure, close and click. showAd attaches the
 * view once and ties release to its detachment, and release destroys it. Win and loss bidding
 * notices go to the same view, from onAdExposed and reportAdEvent. getExtraInfo reads a JSONObject
 * out of the view's private fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.controller.ViewDetachWatcher;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCoreSettings;
import com.telmeno.core.adcore.core.AdParams;
import com.telmeno.core.adcore.core.StrategyInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtBannerAd extends GdtRewardVideoLoader {

    /**
     * Set on the first onNoAD so the failure event, state reset and failure notice happen just
     * once for this object.
     */
    private boolean lossReported;

    @Override
    protected void onAdExposed() {
        // No notice is sent before loadAd has created a view; winPrice comes from the base class.
        if(this.bannerView != null){
            this.bannerView.sendWinNotification(this.winPrice);
        }
    }

    @Override
    public void release() {
        super.release();
        LogUtils.logi(null, TextResources.getText(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable {
        // Each step reads one private field, from the holder's own class or the superclass that
        // declares it, ending with a JSONObject. If bannerView or any link in the chain is null,
        // the next getClass() throws NullPointerException. A last value that is not a JSONObject
        // throws ClassCastException. The method declares Throwable, so the caller receives any of
        // these.
        Object innerBannerView = ReflectUtils.getFieldValue(bannerView, bannerView.getClass(), TextResources.getText(""));
        Object adCoordinator = ReflectUtils.getFieldValue(innerBannerView, innerBannerView.getClass().getSuperclass().getSuperclass(), TextResources.getText(""));
        Object adForwardHolder = ReflectUtils.getFieldValue(adCoordinator, adCoordinator.getClass(), TextResources.getText(""));
        Object forwardTarget = ReflectUtils.getFieldValue(adForwardHolder, adForwardHolder.getClass(), TextResources.getText(""));
        Object adProxy = ReflectUtils.getFieldValue(forwardTarget, forwardTarget.getClass().getSuperclass(), TextResources.getText(""));
        Object proxyTarget = ReflectUtils.getFieldValue(adProxy, adProxy.getClass(), TextResources.getText(""));
        Object innerTarget = ReflectUtils.getFieldValue(proxyTarget, proxyTarget.getClass(), TextResources.getText(""));
        Object listenerHolder = ReflectUtils.getFieldValue(innerTarget, innerTarget.getClass(), TextResources.getText(""));
        Object closableAdListenerAdapter = ReflectUtils.getFieldValue(listenerHolder, listenerHolder.getClass().getSuperclass(), TextResources.getText(""));
        return (JSONObject) ReflectUtils.getFieldValue(closableAdListenerAdapter, closableAdListenerAdapter.getClass().getSuperclass(), TextResources.getText(""));
    }

    public GdtBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, StrategyInfo strategyInfo, AdParams adContainer, String sceneId) {
        super(context, adSource, positionConfigItem, strategyInfo, adContainer, sceneId);
    }

    @Override
    protected void showAd(Activity activity) {
        // If there is no loaded view, no AdParams or no container, showing does nothing.
        if (bannerView != null && adContainer != null && adContainer.getContainer() != null) {
            // Android's addView throws if the child already has a parent, so a repeated show adds
            // the view only once.
            if (bannerView.getParent() == null) {
                adContainer.getContainer().addView(bannerView);
                // When the view is detached from the container, release runs and destroys it.
                ViewDetachWatcher.watch(adContainer.getContainer(), bannerView, this::release);
            }
        }
    }

    /**
     * Replaced by a new view on each loadAd, and null until the first one.
     */
    private UnifiedBannerView bannerView;
    @Override
    protected void loadAd() {
        // Without an Activity no view can be built. The load state is reset before failure is
        // reported, the same order onNoAD uses.
        if (currentActivity == null) {
            String error = TextResources.getText("");
            LogUtils.logi(logTag, error);
            resetLoadState();
            notifyLoadFailed(error);
            if (AdCoreSettings.getInstance().isDebugMode()) {
                Toast.makeText(context, TextResources.getText("") + slotId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The SDK's eCPM and its level are passed on before listeners hear that the ad
                // loaded.
                notifyPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }


            @Override
            public void onNoAD(AdError e) {
                LogUtils.logi(logTag, TextResources.getText("") + e.getErrorCode());
                if (!lossReported) {
                    reportUrlEvent("",0, 3);
                    resetLoadState();
                    notifyLoadFailed(e.getErrorCode() + TextResources.getText("") + e.getErrorMsg());
                    lossReported = true;
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

        };
        // A null or empty extPosId uses the three-argument constructor; otherwise the id is passed
        // with a null fourth argument.
        if (TextUtils.isEmpty(extPosId)) {
            bannerView = new UnifiedBannerView(currentActivity, codeId, listener);
        } else {
            bannerView = new UnifiedBannerView(currentActivity, codeId, listener, null, extPosId);
        }
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }


    @Override
    protected void reportAdEvent(String bidFailedWinnerSspId, int price) {
        if (bannerView != null) {
            // This runs only when a view exists; it logs the source type, code id, winning bidder
            // and price before sending the loss notice.
            LogUtils.logd(logTag, TextResources.getText("") + getAdSourceInfo().getSourceType() + TextResources.getText("") + codeId + TextResources.getText("") + bidFailedWinnerSspId + TextResources.getText("") + price);
            bannerView.sendLossNotification(price, 1, bidFailedWinnerSspId);
        }
    }

    @Override
    public boolean isBiddingSupported() {
        // Marks this source as price-bidding, matching the win and loss notices sent to the view.
        return true;
    }
}

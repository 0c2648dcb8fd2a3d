/*
 * Loads and shows a splash-screen ad through the KsAdSDK load manager and forwards its events to
 * the shared AdLoadListener. loadAd waits for the SDK through runIfSdkReady, and loadSplashAd
 * stores the loaded ad in splashAd and reports onAdLoaded. showAd later asks that ad for a view
 * and adds it to the container's ad group. splashAd is the state that loading, showing and
 * getAdInfo share, so showAd does nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class KsSplashAd extends KuaishouAdLoaderBase{

    private KsSplashScreenAd  splashAd;

    public KsSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                      AdLoadListener listener, AdContainerParams container, String slot) {
        super(context, adSource, config, listener, container, slot);
    }

    private void loadSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(tag, TextResources.getText("") + code + TextResources.getText("") + msg);
                releaseLoading();
                onFail(code + TextResources.getText("") + msg);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                LogUtils.logi(tag, TextResources.getText("") + splashScreenAd);
                // A success callback carrying a null ad is handled like an error: loading is
                // released, onFail is called, and splashAd keeps its previous value.
                if (splashScreenAd == null) {
                    releaseLoading();
                    onFail(TextResources.getText(""));
                } else {
                    // splashAd is set before onAdLoaded fires, so a show started in response to
                    // that callback finds the ad ready.
                    splashAd = splashScreenAd;

                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

    private void showSplashAd(Activity context, ViewGroup adContainer) {
        // The interaction listener maps SDK events onto AdLoadListener. Show start goes to
        // onAdShowed, a click to onAdClicked and a show error to onAdShowFailed. A normal end and
        // a skip both go to onAdClosed. The download-tips dialog callbacks are not forwarded.
        View view = splashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logi(tag, TextResources.getText("") + code + TextResources.getText("") + extra);
                if (listener != null) {
                    listener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(tag, TextResources.getText(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // If the SDK returns no view, nothing is added to the container and no failure is
        // reported.
        if (view != null) {
            adContainer.addView(view);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if (splashAd != null) {
            // Showing needs both a stored ad and a container with a non-null ad group; otherwise
            // the call has no effect.
            if (container != null && container.getAdContainer() != null) {
                showSplashAd(activity, container.getAdContainer());
            }
        }
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // Reads a private AdTemplate field of the SDK ad by reflection, with the field name taken
        // from TextResources, and returns the template's first AdInfo. A reflection failure
        // propagates as the declared Throwable. An empty list or a null first entry yields null.
        Class rewardClass = splashAd.getClass();
        Field field = rewardClass.getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            AdInfo adInfo = adTemplate.adInfoList.get(0);
            if (adInfo != null) {
                return adInfo;
            }
        }
        return null;
    }

    @Override
    protected void loadAd() {

        // The request is made only when runIfSdkReady runs this callback.
        runIfSdkReady(() -> {
            loadSplashAd();
        });
    }

    @Override
    public boolean isBidding() {
        return true;
    }

}

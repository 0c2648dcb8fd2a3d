/*
 * Loads one draw ad through the KsAdSDK load manager and later attaches its view to the caller's
 * banner container. loadAd defers the request until the SDK is ready. On success, the list's first
 * element is kept in drawAd together with an interaction listener that forwards clicks and shows
 * to adListener, and onAdLoaded is raised; failures call onLoadFailed and then reportLoadError.
 * showAd does nothing while drawAd is null, so it must follow a successful load, and getAdInfo
 * reads the ad's internal template through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdProvider extends KuaishouAdLoaderBase {

    /**
     * Set only on a successful load; while it is null, showAd does nothing and getAdInfo throws on
     * the getClass call.
     */
    private KsDrawAd drawAd;
    /**
     * Kept as a field so showAd can set the same listener again just before adding the view.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdProvider(Context context, AdSource parseObject, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadCallback AdWorkerListener, AdWorkerParams container, String ecpmStr) {
        super(context, parseObject, positionConfigItem, AdWorkerListener, container, ecpmStr);

    }

    private void loadDrawAd() {
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {

                LogUtils.loge(logTag, TextResources.getText("")+ code + TextResources.getText("") + msg);
                // Failure is signalled before it is reported, and the report joins the SDK error
                // code with its message.
                onLoadFailed();
                reportLoadError(code + TextResources.getText("") + msg);

            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> unifiedNativeAdList) {
                LogUtils.loge(logTag,  TextResources.getText(""));
                // Only element 0 is used; a null list, an empty list or a null first element all
                // go to the failure branch.
                if (unifiedNativeAdList != null && unifiedNativeAdList.size() > 0 && unifiedNativeAdList.get(0) != null) {
                    drawAd = unifiedNativeAdList.get(0);
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        // Video playback events are only logged and never forwarded to adListener.
                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(logTag, TextResources.getText(""));
                        }
                    };
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        // onAdLoaded fires after the listener is attached, so clicks and shows
                        // from then on reach adListener.
                        adListener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    reportLoadError(TextResources.getText(""));
                }
            }
        });
    }


    @Override
    protected void showAd(Activity adContext) {
        // The parent check keeps the same draw view from being added twice, because Android's
        // addView throws IllegalStateException for a view that already has a parent.
        if (drawAd != null && adContext != null && drawAd.getDrawView(adContext).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {//如果未出现View过，把相关摸板view加入外部
                drawAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(drawAd.getDrawView(adContext));
            }
        }
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // reads the SDK's internal ad template through reflection
        Field obfuscateName = drawAd.getClass().getDeclaredField(TextResources.getText(""));
        obfuscateName.setAccessible(true);

        // Returns the first adInfoList entry, or null when the template is missing or its list is
        // empty.
        AdTemplate template = (AdTemplate) obfuscateName.get(drawAd);
        if (template != null && template.adInfoList.size() > 0) {
            return template.adInfoList.get(0);
        } else {
            return null;
        }
    }

    @Override
    protected void loadAd() {
        // loadDrawAd runs inside runIfSdkReady, so the request waits on the base class's SDK
        // readiness check.
        runIfSdkReady(() -> loadDrawAd());
    }

    @Override
    public boolean isBidding() {
        return true;
    }


}

/*
 * Requests one express draw-feed ad through TTAdNative, renders it and adds its view to the
 * container. buildAdSlot8 sizes the request from the container or the screen and attaches bid data
 * when there is any; the same slot also feeds the bidding token that getPosId returns. A loaded ad
 * is reported only after its render succeeds, and release destroys it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdViewParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoExpressFeedAd extends BaseOnlineAdLoader {
    /**
     * Holds the first ad of the last successful load; release clears it after destroying it.
     */
    TTNativeExpressAd expressAd ;
    public ToutiaoExpressFeedAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem adPosItem, AdListener loaderListener, AdViewParams adViewContainer, String adSource) {
        super(context, adContext, adPosItem,loaderListener, adViewContainer, adSource);
    }

    private AdSlot buildAdSlot8() {

        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        // The container's measured size is used only when both sides are positive; a container not
        // yet laid out (0 x 0) keeps the app screen size.
        if(container != null && container.getContainerView() != null) {
            ViewGroup containerView = container.getContainerView();
            int width = containerView.getWidth();
            int height = containerView.getHeight();
            if(width > 0 && height > 0) {
                screenWidth = width;
                screenHeight = height;
            }

        }
        // The express view size is given in dp through DensityUtils.pxToDp, while the image size
        // stays in pixels.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(posId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(DensityUtils.pxToDp(screenWidth), DensityUtils.pxToDp(screenHeight)) // 期望模板广告view的大小，单位dp
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(1);

        // When bidAdm is empty no bid data is attached; applyPrimeSettings runs after all other
        // settings, just before build.
        if(!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        applyPrimeSettings(adSlotBuilder);

        return adSlotBuilder.build();
    }

    @Override
    protected String getPosId() {
        // The token comes from a freshly built slot, so it reflects the container size and bidAdm
        // at the time of the call.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot8(),true, 9);
    }

    @Override
    public void release() {
        // Setting the ad to null after destroy lets a second release skip it.
        super.release();
        if(expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // The field is looked up two superclasses above the ad's runtime class. A no-argument
        // method of its value, named from TextResources, is then invoked and its result is cast to
        // JSONObject. Throws if no ad is loaded or either lookup fails.
        Field adInfoField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(TextResources.getText(""));
        adInfoField.setAccessible(true);
        Object biddingInfo = adInfoField.get(expressAd);
        Class biddingInfoClass = biddingInfo.getClass();
        JSONObject bidInfo = (JSONObject) biddingInfoClass.getDeclaredMethod(TextResources.getText("")).invoke(biddingInfo);
        return bidInfo;
    }

    @Override
    protected void showAd(Activity activity) {
        // The view is added only while it has no parent, so a second show does not add it again;
        // with no container nothing is shown and no callback fires.
        if(expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if(container != null && container.getContainerView() != null) {
                container.getContainerView().addView(expressAd.getExpressAdView());
            }
        }
    }



    @Override
    protected void doLoadAd() {
        AdSlot adSlot = buildAdSlot8();

        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(tag,TextResources.getText("") + code + TextResources.getText("") + message);
                setError(code + TextResources.getText("") + message);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result reports a failure without calling setError.
                if(list == null || list.size() ==0) {
                    notifyLoadFailed();
                    return;
                }
                expressAd = list.get(0);
                // Request ids and both listeners are set before render is called, so the render
                // callbacks reach them.
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoExpressFeedAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtils.loge(tag,TextResources.getText("") + s);
                        notifyLoadFailed();
                        setError(i + TextResources.getText("") + s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if(adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                expressAd.render();

            }
        });
    }


}

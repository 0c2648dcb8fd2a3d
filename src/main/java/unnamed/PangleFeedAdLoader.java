/*
 * Loads one express-template feed ad through TTAdSdk and shows its rendered view in the container
 * from adParams. buildAdSlot7 is shared by getPosId, which turns the slot into a bidding token,
 * and by loadNativeAd, which loads with it, adding bidAdm when one is present. loadNativeAd keeps
 * the first ad, installs an interaction listener and renders; onRenderSuccess stores the view and
 * its size in pixels, which showAd reads later, so showAd has a view to add only after rendering
 * succeeded. destroy releases the ad and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class PangleFeedAdLoader extends BaseOnlineAdLoader {
    
    /**
     * Set by the first ad of a successful load and cleared in destroy.
     */
    private TTNativeExpressAd expressAd;
    private View expressView;
    /**
     * Pixel sizes converted from the dp size given at render success; both stay 0 until then,
     * which makes showAd fall back to default layout params.
     */
    private int expressWidth;
    private int expressHeight;
    /**
     * Kept so showAd can install the same listener again on the ad.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public PangleFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadCallback callback, AdParams config, String adPosId) {
        super(context, adSource, positionConfigItem, callback, config, adPosId);
    }

    @Override
    protected String getPosId() {
        AdSlot adSlot = buildAdSlot7();
        // In the bidding flow this returns a bidding token built from the same slot as a normal
        // load, instead of a plain position id.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 5);
    }

    private AdSlot buildAdSlot7() {
        // Width defaults to 320 dp; when the container's width minus its horizontal padding is
        // positive, e.g. 1080 px less 30 px on each side gives 1020 px, that pixel width goes
        // through px2dp instead. An unlaid-out container has width 0 and keeps the default.
        int expectedWidth = 320;
        if(this.adParams != null && this.adParams.getContainer() != null){
            ViewGroup container = this.adParams.getContainer();
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if(width > 0){
                expectedWidth = DensityUtils.px2dp(width);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1
                .setExpressViewAcceptedSize(expectedWidth, 0) //期望模板广告view的大小，单位dp
                .setImageAcceptedSize(640, 320);
        // bidAdm is added only when non-empty, so direct loads build the slot without bid data.
        if(!TextUtils.isEmpty(bidAdm)){
            builder.withBid(bidAdm);
        }
        // The setupAdSlot hook runs after all fields above are set and before the slot is built.
        setupAdSlot(builder);
        return builder.build();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is destroyed and dropped so it is not reused.
        super.destroy();
        if(expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
    }
    @Override
    protected void showAd(Activity activity) {
        // Without an activity nothing is attached and no show failure is reported.
        if(activity == null){
            LogUtils.loge(logTag, TextResources.getText(""));
            return;
        }

        // The dislike callback needs the activity, so the listeners are set here at show time as
        // well as at load time.
        if (expressAd != null) {
            expressAd.setDownloadListener(new AdDownloadListener(PangleFeedAdLoader.this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // A dislike choice removes the ad view and then reports the ad as closed.
                    if(expressAd != null){
                        AdViewUtils.removeView(expressAd.getExpressAdView());
                    }
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }
        // A View that already has a parent cannot be added again, since addView throws
        // IllegalStateException, so a repeated showAd adds nothing.
        if (expressView != null && expressView.getParent() == null && this.adParams != null && this.adParams.getContainer() != null) {
            ViewGroup viewGroup = this.adParams.getContainer();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout layout = new FrameLayout(activity);
            params.gravity = Gravity.CENTER;
            // A centered wrapper fills the container's width and wraps its height around the ad
            // view.
            viewGroup.addView(layout, params);

            //按照设定的大小显示View
            if(expressWidth > 0 && expressHeight > 0){
                FrameLayout.LayoutParams expressParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                expressParams.gravity = Gravity.CENTER;
                layout.addView(expressView, expressParams);
            }
            else {
                layout.addView(expressView);

            }

        }
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable{
        if(expressAd == null){
            return null;
        }
        // Reads a field of the ad's runtime class by a name from TextResources, then calls a
        // no-argument method on that field's value; getDeclaredField and getDeclaredMethod do not
        // search superclasses, and any reflection failure or wrong result type propagates to the
        // caller.
        Field field = expressAd.getClass().getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        Object object = field.get(expressAd);
        Method method = object.getClass().getDeclaredMethod(TextResources.getText(""));
        return (JSONObject) method.invoke(object);
    }

    @Override
    protected void loadNativeAd() {
        AdSlot adSlot = buildAdSlot7();
        createAdNative2().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error records code and message, then moves on to the next source.
                setErrorMessage(code + TextResources.getText("") + message);
                LogUtils.loge(logTag, TextResources.getText("") + code +
                        TextResources.getText("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result moves on without recording an error message.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(logTag,TextResources.getText("") );

                // Only the first ad is kept; the slot asks for one.
                expressAd = ads.get(0);
                handleMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(PangleFeedAdLoader.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {


                    @Override
                    public void onAdClicked(View view, int type) {
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(logTag, TextResources.getText("") + msg);
                        setErrorMessage(code + TextResources.getText("") + msg);
                        // A render failure after a good load also falls through to the next
                        // source.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        expressView = view;
                        // The size arrives in dp; converting it to pixels here lets showAd use it
                        // directly as layout params.
                        expressWidth = DensityUtils.dp2px(width);
                        expressHeight = DensityUtils.dp2px(height);
                        LogUtils.logi(logTag, TextResources.getText(""));
                        if(adListener != null){
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering starts after the listener is attached, so onRenderSuccess and
                // onRenderFail reach it.
                expressAd.render();

            }
        });
                
                
    }

}

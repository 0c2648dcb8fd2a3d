/*
 * Loads a TT draw feed ad for a bidding placement and exposes it through a FeedRenderer. getPosId
 * returns a bidding token built from the ad slot, not a fixed id. loadAd requests draw feed ads,
 * keeps the first one, records its request ids and creates the renderer before telling adListener.
 * wrapRenderer swaps the delegate for a BannerStyleAd when adConfig supplies a container.
 * drawFeedAd stays null until a load succeeds, and showAd, getMediaExtraJson and the renderer all
 * depend on it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.p;
import com.telmeno.core.adcore.core.r;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtDrawFeedAd extends BaseOnlineAdLoader {

    private TTDrawFeedAd drawFeedAd;

    public TtDrawFeedAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item, r param,
                        p adConfig, String sdkPosId) {
        super(ctx, adSource, item, param, adConfig, sdkPosId);
    }

    @Override
    protected String getPosId() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        // The token is derived from the same slot that loadAd requests.
        return adManager.getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the base class tears down.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected JSONObject getMediaExtraJson() throws Throwable {
        // Reads a private field two superclasses up from the ad, then invokes a declared
        // no-argument method on that object to get the JSON; names come from TextResources.
        Field field = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(TextResources.getText(""));
        field.setAccessible(true);
        Object object = field.get(drawFeedAd);
        Method method = object.getClass().getDeclaredMethod(TextResources.getText(""));
        return (JSONObject) method.invoke(object);
    }

    @Override
    protected void showAd(Activity activity){
        // The download activity is set only when one is given, while bindActivity always runs.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        bindActivity();
    }

    @Override
    protected BannerAdViews wrapRenderer(BannerAdViews delegate) {
        delegate = super.wrapRenderer(delegate);
        // An already styled delegate is returned as is, so it is never wrapped twice.
        if(delegate instanceof BannerStyleAd){
            return delegate;
        }
        ViewGroup container = null;
        if (adConfig == null) {
            container = null;
        } else {
            container = adConfig.b();
        }
        // Without a container from adConfig the base renderer is kept.
        if (container == null) {
            return delegate;
        }
        BannerStyleAd bannerStyleAd = new BannerStyleAd(context, container);
        if (adConfig.d() != null) {
            bannerStyleAd.setGradientColors(adConfig.d());
        }
        // Zero keeps the layout's own text color.
        if (adConfig.e() != 0) {
            bannerStyleAd.setTextColor(adConfig.e());
        }
        return bannerStyleAd;
    }

    @Override
    protected void loadAd() {
        createAdNative2()
                .loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                        // An empty or null result counts as a load failure.
                        if(ads == null || ads.isEmpty()){
                            markLoadFailed();
                            reportLoadError(TextResources.getText(""));
                            return;
                        }
                        // Only the first ad of the batch is used.
                        drawFeedAd = ads.get(0);
                        setRequestIds(drawFeedAd.getMediaExtraInfo());
                        drawFeedAd.setCanInterruptVideoPlay(true);
                        renderer = new FeedRenderer(drawFeedAd, adListener, TtDrawFeedAd.this);
                        // The renderer is in place before listeners hear about the load.
                        if(adListener != null){
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        markLoadFailed();
                        reportLoadError(i + TextResources.getText("") + s);
                        LogUtils.logi(logTag, TextResources.getText(""));
                    }
                });
    }

}

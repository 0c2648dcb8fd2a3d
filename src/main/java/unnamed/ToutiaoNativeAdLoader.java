/*
 * Loads one Toutiao native ad through TTAdNative and wraps it in TTNativeAdData for display.
 * buildAdSlot builds the request and is used by both startLoad and getBiddingToken, so the bidding
 * token and the load describe the same slot. A successful load keeps the first ad, records its
 * media extra info as request ids, wraps it and fires onAdLoaded. destroy releases the ad before
 * the base class cleans up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerProvider;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条原生广告加载器
 */
public class ToutiaoNativeAdLoader extends BaseOnlineAdLoader {
    private TTNativeAd ttNativeAd;

    public ToutiaoNativeAdLoader(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdRequestConfig config, AdContainerProvider containerProvider, String sceneId) {
        super(context, adContext, positionConfigItem, config, containerProvider, sceneId);
    }

    @Override
    protected String getBiddingToken() {
        // The token is built from a fresh slot made by the same builder code as the load request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
    }

    protected AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1).setAdCount(1);
        // withBid is added only when bidAdm has text; when it is null or empty the slot is a plain
        // request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // applyPrimeSettings runs after the fixed settings and before build.
        applyPrimeSettings(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }


    @Override
    public void destroy() {
        // ttNativeAd is null when no load has succeeded, so there is nothing to destroy then.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected JSONObject getRawAdInfo() throws Throwable {
        // Reads a private field declared on the ad's superclass, then calls a no-argument method
        // declared on the object in that field, and casts the result to JSONObject. A missing
        // field or method throws, and so does a null ttNativeAd.
        Field declaredField = this.ttNativeAd.getClass().getSuperclass().getDeclaredField(TextResources.getText(""));
        declaredField.setAccessible(true);
        Object nativeAdInternal = declaredField.get(this.ttNativeAd);
        return (JSONObject) nativeAdInternal.getClass().getDeclaredMethod(TextResources.getText("")).invoke(nativeAdInternal);
    }


    @Override
    protected void showAd(Activity activity) {
        showNativeAd();
    }

    @Override
    protected void startLoad() {
        AdSlot adSlot = buildAdSlot();
        final TTAdNative adNative = getAdNative();
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int errorCode, String s) {
                // notifyLoadFailed is called before the failure message is set.
                notifyLoadFailed();
                setFailMessage(errorCode + TextResources.getText("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null list and an empty list are both treated as a load failure.
                if (ads == null || ads.isEmpty()) {
                    notifyLoadFailed();
                    setFailMessage(TextResources.getText(""));
                    return;
                }
                // Only the first ad is kept; any further ads in the list are ignored.
                ttNativeAd = ads.get(0);
                setRequestIds(ttNativeAd.getMediaExtraInfo());
                nativeAdData = new TTNativeAdData(ttNativeAd, adListener, ToutiaoNativeAdLoader.this);
                LogUtils.logi(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

}

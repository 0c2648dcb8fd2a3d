/*
 * Loads one express banner ad through the ad SDK, renders it, and attaches its view to the
 * ViewGroup from s.b() when Y runs. loadAd builds the slot, requests the banner, keeps the first
 * returned ad and records its request ids. It then installs an interaction listener that forwards
 * click, show and render events to the shared listener, and calls render. Y sets the download,
 * interaction and dislike callbacks again and adds the view only if it has no parent, so repeated
 * calls do not add it twice. getPosId builds the same slot to ask the SDK for a bidding token, and
 * onDestroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAdLoader extends BaseOnlineAdLoader {

    /**
     * The single ad kept from the last successful load. It is null before a load and after
     * onDestroy, and Y does nothing while it is null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Height passed as part of the slot's accepted express size. It starts at 0 here and is only
     * read in buildAdSlot.
     */
    protected int bannerHeight;
    /**
     * Built in the load callback and reused by Y, so the same event forwarding is set again before
     * the view is shown.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAdLoader(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final com.telmeno.core.adcore.core.r r, final com.telmeno.core.adcore.core.p p, final String s) {
        super(context, adSource, positionConfigItem, r, p, s);
        this.bannerHeight = 0;
    }

    // Uses the container width in dp when it is laid out, otherwise 320
    protected AdSlot buildAdSlot() {
        int bannerWidth;
        if (this.s != null && this.s.b() != null) {
            final ViewGroup container = this.s.b();
            // Padding is subtracted so the ad fits the inner area. For example, a 1080 px
            // container with 48 px padding on each side gives 984 px, which DensityUtils.toDp
            // converts to dp.
            final int n = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (n > 0) {
                bannerWidth = DensityUtils.toDp(n);
            } else {
                bannerWidth = 320;
            }
        } else {
            bannerWidth = 320;
        }
        // Asks for one ad with deep links allowed. The express size is bannerWidth by
        // bannerHeight, and the image size is fixed at 640 by 320.
        final AdSlot.Builder withBid = new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(bannerWidth, this.bannerHeight).setImageAcceptedSize(640, 320);
        // A non-empty bid payload makes this a bidding load for that payload; otherwise the slot
        // is a plain request.
        if (!TextUtils.isEmpty(this.bidAdm)) {
            withBid.withBid(this.bidAdm);
        }
        // applyPrimeSettings runs after every field above is set and before build.
        this.applyPrimeSettings(withBid);
        return withBid.build();
    }

    @Override
    protected String getPosId() {
        // A fresh slot is built on each call, so the token uses the container width at the time of
        // the call.
        return TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 1);
    }

    @Override
    protected void Y(final Activity activity) {
        // The parent check keeps the view from being added a second time. With no loaded ad or no
        // container, nothing is shown.
        if (this.expressAd != null && this.expressAd.getExpressAdView().getParent() == null) {
            if (this.s == null || this.s.b() == null) {
                return;
            }
            // The callbacks are set again here because the dislike callback needs the activity,
            // which loadAd does not have.
            this.expressAd.setDownloadListener(new AdDownloadListener(this));
            this.expressAd.setExpressInteractionListener(this.interactionListener);
            this.expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelected(final int n, final String s, final boolean b) {
                        if (ExpressBannerAdLoader.this.expressAd != null) {
                            AdViewUtils.removeView(ExpressBannerAdLoader.this.expressAd.getExpressAdView());
                        }
                        if (ExpressBannerAdLoader.this.listener != null) {
                            ExpressBannerAdLoader.this.listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onShow() {
                    }
            });
            this.s.b().addView(this.expressAd.getExpressAdView());
        }
    }

    // Reads the ad's extra JSON through reflection on an internal field
    @Override
    protected JSONObject getMediaExtraInfo() throws Throwable {
        // Both the field name and the method name come from StringDecoder at run time. A missing
        // member or a null value throws, and the throws clause passes that to the caller.
        final Field declaredField = this.expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        final Object value = declaredField.get(this.expressAd);
        return (JSONObject)value.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(value);
    }

    @Override
    protected void loadAd() {
        final AdSlot slot = this.buildAdSlot();
        // The SDK calls back later. onError joins the code and message into one string for
        // notifyError and then calls o1.
        this.createAdNative().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(final int n, final String s) {
                    ExpressBannerAdLoader.this.notifyError(n + StringDecoder.decode("") + s);
                    ExpressBannerAdLoader.this.o1();
                }

                @Override
                public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                    // A null or empty list is ignored, so neither an error nor a loaded event is
                    // sent in that case.
                    if (list != null && list.size() != 0) {
                        // Only the first ad is used because the slot asks for a single ad.
                        ExpressBannerAdLoader.this.expressAd = list.get(0);
                        ExpressBannerAdLoader.this.setRequestIds(ExpressBannerAdLoader.this.expressAd.getMediaExtraInfo());
                        ExpressBannerAdLoader.this.expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAdLoader.this));
                        ExpressBannerAdLoader.this.interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(final View view, final int n) {
                                    if (ExpressBannerAdLoader.this.listener != null) {
                                        ExpressBannerAdLoader.this.listener.onAdClicked();
                                    }
                                    LogUtils.logi(ExpressBannerAdLoader.this.logTag, StringDecoder.decode(""));
                                }

                                @Override
                                public void onAdShow(final View view, final int n) {
                                    // Showing clears both pending flags before the listener is
                                    // notified.
                                    ExpressBannerAdLoader.this.loadPending = false;
                                    ExpressBannerAdLoader.this.showPending = false;
                                    if (ExpressBannerAdLoader.this.listener != null) {
                                        ExpressBannerAdLoader.this.listener.onAdShowed();
                                    }
                                    LogUtils.logi(ExpressBannerAdLoader.this.logTag, StringDecoder.decode(""));
                                }

                                @Override
                                public void onRenderFail(final View view, final String s, final int n) {
                                    // A render failure calls o1 only, without notifyError.
                                    ExpressBannerAdLoader.this.o1();
                                    LogUtils.loge(ExpressBannerAdLoader.this.logTag, StringDecoder.decode(""));
                                }

                                @Override
                                public void onRenderSuccess(final View view, final float n, final float n2) {
                                    // onAdLoaded is sent only after rendering succeeds, not when
                                    // the SDK first returns the ad.
                                    if (ExpressBannerAdLoader.this.listener != null) {
                                        ExpressBannerAdLoader.this.listener.onAdLoaded();
                                    }
                                    LogUtils.logi(ExpressBannerAdLoader.this.logTag, StringDecoder.decode(""));
                                }
                            };
                        ExpressBannerAdLoader.this.expressAd.setExpressInteractionListener(ExpressBannerAdLoader.this.interactionListener);
                        // render starts the rendering whose result arrives in onRenderSuccess or
                        // onRenderFail.
                        ExpressBannerAdLoader.this.expressAd.render();
                    }
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy, so a later Y call sees no ad and returns.
        if (this.expressAd != null) {
            this.expressAd.destroy();
            this.expressAd = null;
        }
    }
}

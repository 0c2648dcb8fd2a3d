/*
 * Loads ads for online sources that can use server-to-server (S2S) bidding, on top of
 * BiddingAdLoader. requestBid either asks S2SNetController for a bid with getPosId, or goes
 * straight to loadWithoutBidding. A successful bid stores the ad markup in bidAdm and passes the
 * price and the win and loss notice URL lists, as JSON strings, to onBidSuccess. applyPrice later
 * writes the price into bidAdm, and buildAdSlot puts bidAdm, renderControl and the prime settings
 * into the TTAdSdk AdSlot. The report methods send GET requests to the notice URLs, while failed
 * bids go through postBidResult to the UI thread and are dropped once the loader is destroyed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.loader.config.LoaderConfig;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 在线广告加载器的父类
 */
public abstract class BaseOnlineAdLoader extends BiddingAdLoader {
    /**
     * Ad markup returned by the S2S bid: handleSuccess sets it, applyPrice may rewrite a price
     * placeholder in it, and buildAdSlot attaches it with withBid only when it is non-empty.
     */
    protected String bidAdm;
    /**
     * Read only by buildAdSlot, which enables render control on the slot when this is true.
     */
    protected boolean renderControl;

    protected BaseOnlineAdLoader(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String tag) {
        super(context, adContext, positionConfigItem, adListener, adContainer, tag);
    }

    /**
     * S2S 竞价请求所用的广告位 ID
     *
     * @return
     */
    protected abstract String getPosId();


    /**
     * Requests one ad for positionId, sized to the app screen by default; applies prime settings
     * first, then render control and bid markup when set. For splash ads, a measured container
     * replaces the screen size: a 1080x1600 container gives an accepted size of 1080x1600.
     */
    protected AdSlot buildAdSlot() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);
        applyPrimeSettings(builder);
        if(renderControl){
            builder.supportRenderControl();
        }
        if(!TextUtils.isEmpty(bidAdm)){
            builder.withBid(bidAdm);
        }
        if (getAdSourceType() == AdSourceType.SPLASH) {
            if (containerParams != null) {
                ViewGroup container = containerParams.getContainer();
                if (container != null) {
                    int adImageWidth = container.getWidth();
                    int adImageHeight = container.getHeight();
                    // A zero width or height means the container is not yet laid out, so the
                    // screen size is set again instead.
                    if (adImageWidth > 0 && adImageHeight > 0) {
                        builder.setImageAcceptedSize(adImageWidth, adImageHeight);
                    } else {
                        width = ScreenUtils.getAppScreenWidth();
                        height = ScreenUtils.getAppScreenHeight();
                        builder.setImageAcceptedSize(width, height);
                    }

                }
            }
        }

        return builder.build();
    }

    /**
     * 从广告对象的 JSON 中取出应用信息写入统计
     */
    @Override
    protected void applyAdInfo() {
        // Takes one field of the ad's JSON, parses that string as a nested JSON object and copies
        // two outer fields into it before filling the app and text statistics. A missing field or
        // a parse failure leaves obj null, so nothing is applied. A failure after obj is assigned
        // still applies the partial object in finally.
        JSONObject obj = null;
        try {
            JSONObject self = (JSONObject) getJSONObject();
            if (self != null && self.has(TextResources.getText(""))) {
                obj = new JSONObject(self.optString(TextResources.getText(""),TextResources.getText("")));
                obj.put(TextResources.getText(""), self.optString(TextResources.getText(""), null));
                obj.put(TextResources.getText(""), self.optString(TextResources.getText(""), null));
            }
        } catch (Throwable e) {
            // Any error, including a failed cast of getJSONObject, is logged here and the
            // reflection target's class name is recorded when there is one.
            LogUtils.loge(null, TextResources.getText(""));
            if (getReflectionTarget() != null) {
                statisticsAdBean.setAdReflectionAbnormalClassName(getReflectionTarget().getClass().getName());
            }
        } finally {
            if (obj != null) {
                statisticsAdBean.setAdAppName(obj.optString(TextResources.getText(""), null));
                statisticsAdBean.setAdAppDeveloperName(obj.optString(TextResources.getText(""), null));
                statisticsAdBean.setAdAppPackageName(obj.optString(TextResources.getText(""), null));

                statisticsAdBean.setAdDesc(obj.optString(TextResources.getText(""), null));
                statisticsAdBean.setAdTitle(obj.optString(TextResources.getText(""), null));
            }
        }
    }

    @Override
    public boolean isCacheable() {
        return true;
    }


    /**
     * 穿山甲适用
     */
    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 子类按需覆盖
     *
     * @return
     */
    protected Object getReflectionTarget() {
        // With the default null, applyAdInfo records no abnormal class name on failure.
        return null;
    }


    /**
     * One request id fills both the CSJ and placement request ids. A null map, a missing key or a
     * non-String value leaves the statistics unchanged.
     */
    protected void setRequestIds(Map<String, Object> map) {
        if (map != null) {
            Object requestId = map.get(TextResources.getText(""));
            if (requestId instanceof String) {
                statisticsAdBean.setCsjRequestId((String) requestId);
                statisticsAdBean.setPlacementRequestId((String) requestId);
            }
        }
    }

    @Override
    protected void reportImpression() {
        // After the base report, sends one GET per URL in the winNoticeUrls JSON array, with one
        // placeholder replaced; no request is made when parsing yields null.
        super.reportImpression();
        List<String> impressionUrls = JSON.parseArray(winNoticeUrls, String.class);
        if (impressionUrls != null) {
            for (String rawUrl : impressionUrls) {
                String url = rawUrl.replace(TextResources.getText(""), TextResources.getText(""));
                LogUtils.logd(TAG + TextResources.getText(""), TextResources.getText("") + url);
                GETNetRequest getNetRequest = GETNetRequest.requestBuilder(AdCore.getApplication()).Url(url)
                        .Success(this::onUrlSuccess)
                        .Fail(this::onUrlFail)
                        .build();
                getNetRequest.request();
            }
        }
    }

    /**
     * These request outcomes, like those of the other notice requests below, are only logged and
     * never retried.
     */
    private void onUrlFail(VolleyError error) {
        LogUtils.logd(TAG + TextResources.getText(""), TextResources.getText(""));

    }

    private void onUrlSuccess(String s) {
        LogUtils.logd(TAG + TextResources.getText(""), TextResources.getText(""));
    }

    @Override
    protected void reportWinUrls() {
        // Runs only for server bidding with win URLs. The competitor's source type is mapped to
        // one of six labels, or left empty when there is no competitor or no label matches.
        if(winNoticeUrls == null || !isServerBidding()){
            return;
        }
        String type = "";
        if (competitorLoader != null) {
            String sourceType = competitorLoader.getAdSource().getSourceType();
            if (sourceType.equals(TextResources.getText(""))) {
                type = TextResources.getText("");
            } else if (sourceType.equals(TextResources.getText(""))) {
                type = TextResources.getText("");
            } else if (sourceType.equals(TextResources.getText(""))) {
                type = TextResources.getText("");
            } else if (sourceType.equals(TextResources.getText(""))) {
                type = TextResources.getText("");
            } else if (sourceType.equals(TextResources.getText(""))) {
                type = TextResources.getText("");
            } else if (sourceType.equals(TextResources.getText(""))) {
                type = TextResources.getText("");
            }
        }
        final String failWinner = type;

        List<String> reportUrl = JSON.parseArray(winNoticeUrls, String.class);
        if (reportUrl != null) {
            for (String rawUrl : reportUrl) {
                // Each win URL gets three substitutions: a fixed replacement, the win price and
                // the competitor label, applied in that order.
                String url = rawUrl.replace(TextResources.getText(""), TextResources.getText(""));
                url = url.replace(TextResources.getText(""), String.valueOf(winPrice));
                url = url.replace(TextResources.getText(""), failWinner);
                LogUtils.logd(TAG + TextResources.getText(""), TextResources.getText("") + winPrice + TextResources.getText("") + failWinner);
                GETNetRequest getNetRequest = GETNetRequest.requestBuilder(AdCore.getApplication()).Url(url)
                        .Success(this::onReportSuccess)
                        .Fail(this::onReportFail)
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void onReportFail(VolleyError error) {
        LogUtils.logd(TAG + TextResources.getText(""), TextResources.getText(""));
    }

    private void onReportSuccess(String s) {
        LogUtils.logd(TAG + TextResources.getText(""), TextResources.getText(""));
    }


    @Override
    protected void reportLossUrls() {
        if(lossNoticeUrls == null || !isServerBidding()){
            return;
        }
        // Loss URLs are requested exactly as received, with no placeholder substitution.
        List<String> urls = JSON.parseArray(lossNoticeUrls, String.class);
        if (urls != null) {
            for (String url : urls) {
                GETNetRequest getNetRequest = GETNetRequest.requestBuilder(AdCore.getApplication()).Url(url)
                        .Success(this::onNotifySuccess)
                        .Fail(this::onNotifyFail)
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void onNotifyFail(VolleyError error) {
        LogUtils.logd(TAG, TextResources.getText(""));

    }

    private void onNotifySuccess(String s) {
        LogUtils.logd(TAG, TextResources.getText(""));
    }

    @Override
    protected void applyPrice() {
        // Divides by 1000 and then by 100, e.g. a bidPrice of 250000 gives 2.5. Unless price
        // macros are disabled, that value replaces a placeholder in bidAdm before the base
        // applyPrice runs.
        double cpmPriceD = bidPrice / 1000.0 / 100.0;
        if (!LoaderConfig.getInstance().isPriceMacroDisabled()) {
            bidAdm = bidAdm.replace(TextResources.getText(""), String.valueOf(cpmPriceD));
            LogUtils.logd(TAG, TextResources.getText("") + getSourceName() + TextResources.getText("") + getSourcePositionId() + TextResources.getText("") + cpmPriceD + TextResources.getText(""));
        } else {
            LogUtils.logd(TAG, TextResources.getText("") + getSourceName() + TextResources.getText("") + getSourcePositionId() + TextResources.getText(""));
        }
        super.applyPrice();
    }

    @Override
    protected void requestBid() {
        if (isServerBidding()) {
            // Without an S2S position id, the bid fails at once with code 504 and no network
            // request.
            if (TextUtils.isEmpty(getPosId())) {
                postBidResult(String.valueOf(504), TextResources.getText(""));
                return;
            }
            S2SNetController.getInstance().requestS2S(getPosId(), sceneAdId, positionId, new ICommonRequestListener<S2SResultResponse>() {
                @Override
                public void onSuccess(S2SResultResponse s2SResultResponse) {
                    // The result is handled on the UI thread; onFail reaches it through
                    // postBidResult, which also posts to that thread.
                    ThreadUtils.runInUIThread(()-> handleSuccess(s2SResultResponse));

                }

                private void handleSuccess(S2SResultResponse response) {
                    // A loader destroyed while the request was in flight ignores the late
                    // response.
                    if (destroyed) {
                        return;
                    }
                    bidAdm = response.adm;
                    if(!TextUtils.isEmpty(bidAdm)) {
                        // A null or non-numeric price, or any exception from onBidSuccess, is
                        // swallowed and falls through to a failure report with the response's
                        // status code and description.
                        try {
                            Double price = Double.parseDouble(response.price);
                            List<String> winUrls = response.winNoticeUrl;
                            List<String> lossUrls = response.lossNoticeUrl;

                            onBidSuccess(bidAdm, price,
                                    JSON.toJSONString(winUrls),
                                    JSON.toJSONString(lossUrls));
                            return;
                        }catch (Exception e){

                        }
                    }

                    String statusCode = response.statusCode;
                    String desc = response.desc;
                    // An empty description is replaced with a default text so the failure message
                    // is never blank.
                    if (TextUtils.isEmpty(desc)) {
                        desc = TextResources.getText("");
                    }
                    postBidResult(statusCode, desc);
                }

                @Override
                public void onFail(String error) {
                    // Network failures are reported with code 504 and the error text as the
                    // message.
                    postBidResult(String.valueOf(504), error);
                }
            });
        } else {
            loadWithoutBidding();
        }
    }

    private void postBidResult(String code, String message) {
        // Every failure path goes through here, so onBidResult runs on the UI thread.
        ThreadUtils.runInUIThread(() -> onBidResult(code, message));
    }

    /**
     * Ignored after destroy. Otherwise marks the load failed and records the code and message
     * joined by a separator, e.g. 504 and the error text. reportWinUrls then returns at once
     * unless win URLs exist under server bidding.
     */
    private void onBidResult(String code, String message) {
        if (destroyed) {
            return;
        }
        markLoadFailed();
        loadFailStat(code + TextResources.getText("") + message);
        reportWinUrls();
    }

    protected void applyPrimeSettings(AdSlot.Builder builder) {
        // When prime rit is enabled, primeRit and adLoadSeq go onto the builder; otherwise the
        // builder is left as it was, and both branches log the position id.
        if (LoaderConfig.getInstance().isPrimeRitEnabled()) {
            LogUtils.logi(TAG,  TextResources.getText("")+ positionId + TextResources.getText("") + primeRit + TextResources.getText("") + adLoadSeq);
            builder.setPrimeRit(primeRit).setAdloadSeq(adLoadSeq);
        } else {
            LogUtils.logi(TAG,  TextResources.getText("")+ positionId + TextResources.getText(""));
        }
    }

}

/*
 * Base loader for the KsAdSDK with two request paths chosen by isServerBidding. On the bidding
 * path, requestAd gets a bid token from the SDK load manager, sends it with positionId through
 * ConfigNetController.requestBid, and hands the first bid item's price, win notice URL and the
 * serialized bid data to applyBidResult; that JSON is then added to every scene built by
 * createSceneBuilder. Without server bidding it calls loadNativeAd directly. Every bidding-path
 * failure is posted to the UI thread and handled by onFail2, which ignores it once loading has
 * finished.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

public abstract class KuaishouAdLoaderBase extends BiddingAdLoader {
    /**
     * Serialized bid data from the last successful bid; while empty, scenes are built without a
     * bid response.
     */
    protected String bidResponseJson;

    public KuaishouAdLoaderBase(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadCallback callback, AdParams config, String adPosId) {
        super(context, adSource, positionConfigItem, callback, config, adPosId);
    }

    /**
     * Win-notice request results are only logged, here and in onRequestSuccess.
     */
    private void onRequestError(VolleyError volleyError) {
        LogUtils.logd(logTag+TextResources.getText(""), TextResources.getText(""));
    }
    private void postFailOnUi(String errCode, String errMsg) {
        // Posting keeps failure handling on the UI thread whichever thread the token or bid step
        // failed on.
        ThreadUtils.runInUIThread(() -> KuaishouAdLoaderBase.this.onFail2(errCode, errMsg));
    }
    /**
     * 加载失败处理
     */
    private void onFail2(String errCode, String errMsg) {
        // A late failure after loading has already finished is ignored, so loadNext is not
        // triggered a second time.
        if(loadFinished){
            return;
        }
        loadNext();
        setErrorMessage(errCode + TextResources.getText("") + errMsg);
        // onLoadComplete is empty in this class, so this call only has an effect where a subclass
        // overrides it.
        onLoadComplete();
    }
    private void onRequestSuccess(String s) {
        LogUtils.logd(logTag+TextResources.getText(""), TextResources.getText(""));
    }

    private String requestBidToken(){
        // A missing load manager yields a null token, which requestAd treats as a bidding failure.
        if(KsAdSDK.getLoadManager() == null){
            return null;
        }
        // The token comes from the same scene setup used for loading, including the reward extra
        // data map.
        KsScene.Builder builder = createSceneBuilder();
        KsScene scene = builder.build();
        return KsAdSDK.getLoadManager().getBidRequestToken(scene);
    }
    @Override
    protected void fillAdInfo() {
        AdInfo adInfo;
        try {
            // A result of another type throws ClassCastException, caught below, so adAppInfo is
            // left unchanged.
            adInfo = (AdInfo) getAdInfo();
            if (adInfo == null) {
                return;
            }
        }catch (Throwable e){
            e.printStackTrace();
            LogUtils.loge(null, TextResources.getText(""));
            return;
        }

        if (adInfo.adBaseInfo != null) {
            // With an app name the ad is treated as an app and gets name, developer and package;
            // otherwise only the product name is used, while the description is copied in both
            // cases.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                adAppInfo.setAdAppName(adInfo.adBaseInfo.appName);
                adAppInfo.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                adAppInfo.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                adAppInfo.setAdAppName(adInfo.adBaseInfo.productName);
            }

            adAppInfo.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }
    @Override
    public boolean isBidding() {
        return isServerBidding();
    }

    @Override
    protected void sendReport() {
        // Without a win notice URL nothing is sent; otherwise the TextResources text in the URL is
        // replaced by the bid price as a string, e.g. a price of 12.5 becomes "12.5".
        if(winNoticeUrl != null){
            String priceStr = String.valueOf(getBidPrice());
            String url = winNoticeUrl.replace(TextResources.getText(""), priceStr);
            LogUtils.logd( logTag+TextResources.getText("") , TextResources.getText("")+url);
            GETNetRequest.requestBuilder(AdCore.getContext())
                    .Url(url)
                    .Success(s-> KuaishouAdLoaderBase.this.onRequestSuccess(s))
                    .Fail(volleyError -> KuaishouAdLoaderBase.this.onRequestError(volleyError))
                    .build()
                    .request();
        }
    }

    @Override
    protected void requestAd() {
        if(isServerBidding()){
            String token = requestBidToken();
            // Token failure uses code 504, the same code as every bidding failure in this method.
            if(TextUtils.isEmpty(token)){
                //获取竞价token失败
                postFailOnUi(String.valueOf(504), TextResources.getText(""));
                return;
            }
            ConfigNetController.getInstance().requestBid(token, positionId, new ICommonRequestListener<BidResponse2>() {
                @Override
                public void onSuccess(BidResponse2 bidResponse2) {
                    BidResponse2.BidData bidData = bidResponse2.data;
                    boolean success = false;

                    if(bidData != null){
                        List<BidResponse2.BidData.BidItem> bidItemList = bidData.bidItems;
                        if(bidItemList != null && !bidItemList.isEmpty()){
                            // Only the first bid item is considered, and only when its price is
                            // non-empty.
                            BidResponse2.BidData.BidItem bidItem = bidItemList.get(0);
                            if(!TextUtils.isEmpty(bidItem.price)){
                                try {
                                    bidItem.ecpm = bidItem.price;
                                    if(bidItem.winNoticeUrl != null){
                                        bidItem.winNoticeUrl = bidItem.winNoticeUrl.replace(TextResources.getText(""), bidItem.ecpm);
                                    }
                                    // The bid price is divided by 100, so a price string of "1500"
                                    // becomes 15.0 before applyBidResult.
                                    double price = Double.parseDouble(bidItem.price)/100;
                                    bidResponseJson = JSON.toJSONString(bidData);
                                    applyBidResult(bidResponseJson, price, bidItem.winNoticeUrl, null);

                                    success = true;
                                }catch (Exception e){
                                    // 解析失败按竞价失败处理
                                }
                            }
                        }
                    }
                    // A parse exception above leaves success false, so malformed prices end up on
                    // the same failure path as a missing bid.
                    if(!success){
                        postFailOnUi(String.valueOf(504), TextResources.getText(""));
                    }
                }

                @Override
                public void onFail(String s) {
                    // Network failures pass the request's own message through with code 504.
                    postFailOnUi(String.valueOf(504), s);
                }
            });
        }
        else {
            loadNativeAd();
        }
    }

    /**
     * Runs the task only when the SDK load manager exists; otherwise it moves to the next source
     * and records an error.
     */
    protected void runIfSdkReady(Runnable runnable){
        if(KsAdSDK.getLoadManager() == null) {
            loadNext();
            setErrorMessage(TextResources.getText(""));
            return;
        }
        runnable.run();
    }
    protected KsScene.Builder createSceneBuilder() {
        // positionId must be a numeric string; anything else makes parseLong throw
        // NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));

        // Reward callback extra data holds two entries, from getRewardExtraValue and
        // getRewardExtraTag.
        HashMap<String, String> param = new HashMap<>();
        String extraValue = getRewardExtraValue();
        param.put(TextResources.getText(""), extraValue);
        String extraTag = getRewardExtraTag();
        param.put(TextResources.getText(""), extraTag);
        builder.rewardCallbackExtraData(param);

        // The bid response is attached only once a bid has succeeded, so both token requests and
        // non-bidding loads go without it.
        if(!TextUtils.isEmpty(bidResponseJson)){
            builder.setBidResponse(bidResponseJson);
        }
        return builder;
    }

    @Override
    protected void onLoadComplete() {

    }
}

/*
 * Loads reward video ads through the GDT SDK on top of the b0 loader and adds a server bid step
 * and URL event reports. configMode is read once per instance. When it is 1 and j0 is 5, l1
 * requests a bid, e2 and reportUrlEvent fill and send the y0 and z0 URL templates, and notifyPrice
 * uses w0. In every other case l1 clears x0 and w0 and calls i2 directly. Subclasses supply
 * onAdExposed and reportAdEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends com.telmeno.core.adcore.ad.loader.b0 {

    /**
     * Placeholders replaced in the y0 and z0 URL templates; their text is resolved once, when the
     * class loads.
     */
    private static final String COUNT_TOKEN = TextResources.getText("");
    private static final String SOURCE_TOKEN = TextResources.getText("");
    private static final String STATUS_TOKEN = TextResources.getText("");

    /**
     * A value of 1 makes O0 return true, which suppresses the event reporting in J and K below.
     */
    protected final int configMode = com.telmeno.core.adcore.ad.loader.config.c.o().m();
    protected Activity currentActivity;

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem requestInfo, com.telmeno.core.adcore.core.r adListener, com.telmeno.core.adcore.core.p mAdSourceListener, String adPosId) {
        super(context, adSource, requestInfo, adListener, mAdSourceListener, adPosId);
        currentActivity = ActivityUtils.getActivityByContext(context);
        // A context that is not an Activity gives null, so the top activity is tried instead; X0
        // reports whether either lookup found one.
        if (currentActivity == null) {
            currentActivity = ActivityUtils.getTopActivity();
        }
    }


    public String getGdtAppId() {
        return ((GDTSource) z0()).getAppId();
    }

    @Override
    protected void F1() {
        JSONObject obj = null;
        try {
            JSONObject tmpObj = (JSONObject) g0();
            if(tmpObj == null){
                return;
            }
            obj = new JSONObject();
            obj.put(TextResources.getText(""), tmpObj.optString(TextResources.getText(""), null));
            obj.put(TextResources.getText(""), tmpObj.optString(TextResources.getText(""), null));

            obj.put(TextResources.getText(""), tmpObj.optString(TextResources.getText(""), null));
            // A missing nested string falls back to fixed default text; if that text is not valid
            // JSON, the exception is caught below and the last two fields are never set.
            JSONObject objExt = new JSONObject(tmpObj.optString(TextResources.getText(""),TextResources.getText("")));

            obj.put(TextResources.getText(""), objExt.optString(TextResources.getText(""), null));

            obj.put(TextResources.getText(""),  objExt.optString(TextResources.getText(""), null));
        }catch (Throwable e){
            e.printStackTrace();
            LogUtils.loge(null, TextResources.getText(""));
        }finally {
            if(obj != null) {
                d0.setAdAppName(obj.optString(TextResources.getText(""), null));
                d0.setAdAppDeveloperName(obj.optString(TextResources.getText(""), null));
                d0.setAdAppPackageName(obj.optString(TextResources.getText(""), null));
                d0.setAdDesc(obj.optString(TextResources.getText(""), null));
                d0.setAdTitle(obj.optString(TextResources.getText(""), null));
            }
        }
    }

    @Override
    protected void J(AdLoader ad) {
        super.J(ad);
        // Reports only when N0 holds and configMode is not 1; the event name depends on whether
        // the loaded ad's source type equals a fixed type.
        if (N0() && !O0()) {
            String sourceType = ad.z0().getSourceType();
            reportAdEvent(TextResources.getText(sourceType.equals(TextResources.getText("")) ? "" : ""), E0);
        }
    }

    @Override
    protected void K(AdLoader ad) {
        super.K(ad);
        if (N0() && !O0()) {
            onAdExposed();
        }
    }

    @Override
    protected boolean O0() {
        return configMode == 1;
    }

    @Override
    public boolean X0() {
        return null != currentActivity;
    }

    @Override
    protected SourceListener b2(SourceListener source) {
        return new ForwardingTextHolder(source);
    }

    @Override
    protected BannerAdViews c2(BannerAdViews ad) {
        return new AdContainerWrapper(ad);
    }

    @Override
    protected void d2() {
        // Status 1 report, using the MD5 hash of B0's source type as the source name and E0 as the
        // click count.
        reportUrlEvent(Md5Utils.MD5Encode(B0.z0().getSourceType()), E0, 1);
    }

    @Override
    protected AdSourceType e0() {
        return com.telmeno.core.adcore.ad.loader.g0.a(this);
    }

    protected abstract void onAdExposed();
    protected abstract void reportAdEvent(String eventType, int count);

    @Override
    protected void e2() {
        if (y0 != null && j0 == 5 && configMode == 1) {
            // When D0 is 0 the count token is removed; otherwise D0 is inserted, for example 3.
            // The filled URL is stored back in y0, so any later call finds no token left to
            // replace.
            y0 = y0.replace(COUNT_TOKEN, D0 == 0 ? "" : String.valueOf(D0));
            GETNetRequest request = GETNetRequest.requestBuilder(AdCore.getApplication())
                    .Url(y0)
                    .Success(this::logSuccess)
                    .Fail(this::logError)
                    .build();
            request.request();
        }
    }

    protected void reportUrlEvent(String sourceName, int clickCount, int adstatus) {
        if (z0 != null &&  j0 == 5 && configMode == 1) {
            String id = z0.replace(COUNT_TOKEN, clickCount == 0 ? "" : String.valueOf(clickCount))
                    .replace(SOURCE_TOKEN, sourceName)
                    .replace(STATUS_TOKEN, String.valueOf(adstatus));
            // The filled URL overwrites the template, so only the first call that gets here
            // substitutes count, source and status.
            z0 = id;
            LogUtils.logd(e_3 + TextResources.getText(""), TextResources.getText("") + z0);
            GETNetRequest request = GETNetRequest.requestBuilder(AdCore.getApplication())
                    .Url(z0)
                    .Success(this::logSuccessWithSuffix)
                    .Fail(this::logErrorWithSuffix)
                    .build();
            request.request();
        }
    }

    private void logSuccess(String response) {
        LogUtils.logd(e_3,TextResources.getText(""));
    }

    private void logError(VolleyError error) {
        LogUtils.logd(e_3,TextResources.getText(""));
    }

    private void logSuccessWithSuffix(String response) {
        LogUtils.logd(e_3 + TextResources.getText(""),TextResources.getText(""));
    }

    private void logErrorWithSuffix(VolleyError error) {
        LogUtils.logd(e_3 + TextResources.getText(""),TextResources.getText(""));
    }


    /**
     * n0_2 chooses the constructor flag: 0 leaves it unset, 1 passes false, and any other value
     * passes true. With a non-empty userId, an unset flag becomes true, because that constructor
     * always requires the flag.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener mRewardVideoADListener, String userId) {
        RewardVideoAD rewardVideoAD;
        Boolean muted = null;
        switch (n0_2) {
            case 0:
                break;
            case 1:
                muted = false;
                break;
            default:
                muted = true;

        }
        if (TextUtils.isEmpty(userId)) {
            if (muted == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, mRewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, mRewardVideoADListener, muted);
            }
        } else {
            if (muted != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, mRewardVideoADListener, muted, userId);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, mRewardVideoADListener, true, userId);
            }
        }
        // Verification uses r1 and q1, not the userId argument.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(r1())
                .setCustomData(q1())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }


    @Override
    protected void l1() {
        if (j0 == 5) {
            //广点通竞价
            if (configMode == 1) {
                // The bid uses the SDK buyer id, the app id and j_3. Both outcomes switch to the
                // UI thread before they touch loader state.
                String buyid = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                BiddingManager.getInstance().requestBid(getGdtAppId(), j_3, buyid, new ICommonRequestListener<BidResponse>() {
                    @Override
                    public void onSuccess(BidResponse response) {
                        ThreadUtils.runInUIThread(()-> handleBidResponse(response));
                    }

                    private void handleBidResponse(BidResponse response) {
                        // Any response arriving while c0_2 is set is discarded; onBidFailure
                        // checks the same flag.
                        if (c0_2) return;
                        String bidId = response.id;
                        List<BidResponse.BidGroup> bidGroup = response.groups;
                        if (bidGroup != null && !bidGroup.isEmpty()) {
                            List<BidResponse.BidGroup.BidItem> bidItemList = bidGroup.get(0).items;
                            if (bidItemList != null && !bidItemList.isEmpty()) {
                                BidResponse.BidGroup.BidItem item = bidItemList.get(0);
                                String priceText = item.price;
                                if (priceText != null) {
                                    try {
                                        // Only the first item of the first group counts, and its
                                        // price is divided by 100, so "1250" becomes 12.5. An
                                        // exception from parsing or from j2 falls through to
                                        // postBidFailure.
                                        double price = Double.parseDouble(priceText) / 100.0;
                                        j2(bidId, price, item.compId, item.adId);
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        postBidFailure(response.code, TextResources.getText(""));
                    }

                    @Override
                    public void onFail(String status) {
                        // A transport failure is reported with a fixed status 504 and the
                        // listener's text as the message.
                        postBidFailure(String.valueOf(504), status);
                    }

                    private void postBidFailure(String status, String message) {
                        ThreadUtils.runInUIThread(()-> onBidFailure(status, message));
                    }

                    private void onBidFailure(String status, String message) {
                        if (c0_2) return;
                        o1();
                        n1(status + TextResources.getText("") + message);
                        reportUrlEvent("", 0,4);
                    }
                });
            } else {
                x0 = null;
                w0 = null;
                i2();
            }
        } else {
            x0 = null;
            w0 = null;
            i2();
        }
    }

    protected void notifyAdShowFailed(int code, String reason){
        // A null q is ignored; only the core q type receives the code and reason.
        if(q != null){
            if(q instanceof com.telmeno.core.adcore.core.q){
                ((com.telmeno.core.adcore.core.q)q).onAdShowFailed(new ErrorInfo(code, reason));
            }else {
                q.onAdShowFailed();
            }
        }
    }

    protected void notifyPrice(int errorCode, String errorMsg) {
        // With j0 at 5 and configMode 1, the stored w0 is used and both arguments are ignored.
        // With j0 at 5 in any other mode, errorCode is read as cents, so 350 becomes 3.5, and -1
        // means no price. For any other j0, errorMsg is parsed as the price, and text that is not
        // a number reports nothing.
        if (j0 == 5) {
            if (configMode == 1) {
                if(w0 != null) {
                    I1(w0);
                }
            } else {
                if (errorCode != -1) {
                    double price = errorCode / 100.0;
                    I1(price);
                }
            }
        } else {
            try {
                double price = Double.valueOf(errorMsg);
                I1(price);
            } catch (Exception e) {
            }
        }
    }
}

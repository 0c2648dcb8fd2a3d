/*
 * Loads a splash ad with the SDK's SplashAD in fetch-only mode and later shows it into the view
 * from s.b(). loadSplashAd builds the listener, creates the SplashAD with a 5000 ms fetch delay
 * and a bid token when one is set, then fetches. onADLoaded reports the price and marks the ad
 * loaded, and the listener forwards close, show, click and near-end ticks to q. A later onNoAD
 * counts as a show failure once adLoaded is set, and as a load failure before that. Win and loss
 * results go back to the SDK from onAdExposed and reportAdEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class TencentSplashAd extends GdtRewardVideoLoader {

    /**
     * One-shot guard: it is never reset, so onVideoFinish reaches q at most once per instance.
     */
    private boolean videoFinishSent = false;
    private SplashAD splashAd;

    /**
     * Set in onADLoaded; onNoAD uses it to tell a failure after loading from a failure to load.
     */
    private boolean adLoaded;

    public TencentSplashAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem,
                           com.telmeno.core.adcore.core.r moduleConfigItem, com.telmeno.core.adcore.core.p adWorkerParams,
                           String sdkAdSourceId) {
        super(context, adContext, positionConfigItem, moduleConfigItem, adWorkerParams, sdkAdSourceId);
    }

    @Override
    public boolean X0() {
        return true;
    }

    @Override
    public boolean Y0() {
        return true;
    }

    private void showIfAttached(Activity activity) {
        boolean hasRenderView = false;
        boolean hasAttached = false;
        boolean hasActivity = false;
        // Showing needs all three: a render view from s.b(), that view attached to a window, and
        // an activity that is non-null and not finishing.
        if (s != null && s.b() != null){
            hasRenderView = true;
            hasAttached = s.b().isAttachedToWindow();
        }
        if (activity != null && !activity.isFinishing()) {
            hasActivity = true;
        }

        boolean canShow = hasRenderView && hasAttached && hasActivity;
        LogUtils.logi(e_3, TextResources.getText("") + canShow);
        if (canShow) {
            splashAd.showAd(s.b());
        } else {
            LogUtils.loge(null, TextResources.getText(""));
            // If any condition is missing, code -500 is reported and then X1 is called.
            notifyAdShowFailed(-500,TextResources.getText(""));
            X1(TextResources.getText(""));
        }
    }

    @Override
    protected void Y(Activity activity) {
        showIfAttached(activity);
    }


    @Override
    protected void loadSplashAd() {
        SplashADListener splashListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.logi(e_3, TextResources.getText(""));
                if (q != null) {
                    q.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null AdError still gets reported, with code 500 and an empty message.
                String errorMsg = "";
                int errorCode = 500;
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtils.loge(e_3, TextResources.getText("") + errorCode + TextResources.getText("") + errorMsg);
                w = false;
                // After loading, the error goes to notifyAdShowFailed and X1; before loading, it
                // goes through reportUrlEvent, n1 and o1.
                if (adLoaded) {
                    notifyAdShowFailed(errorCode, errorMsg);
                    X1(errorCode + TextResources.getText("") + errorMsg);
                } else {
                    reportUrlEvent("",0, 3);
                    n1(errorCode + TextResources.getText("") + errorMsg);
                    o1();
                }

            }

            @Override
            public void onADPresent() {
                LogUtils.logi(e_3, TextResources.getText(""));
                if (q != null) {
                    q.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(e_3, TextResources.getText(""));
                if (q != null) {
                    q.onAdClicked();
                }
            }


            @Override
            public void onADTick(long millisUntilFinished) {
                // Fires at the first tick at or under 900 ms. Ticks at 1800 and 800 trigger only
                // on 800, and the flag skips every later tick.
                if (millisUntilFinished <= 900) {
                    if (q != null && !videoFinishSent) {
                        LogUtils.logi(e_3, TextResources.getText("") + millisUntilFinished);
                        q.onVideoFinish();
                        videoFinishSent = true;
                    }
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(e_3, TextResources.getText(""));
            }


            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is reported before adLoaded is set and before q receives onAdLoaded.
                notifyPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                if (q != null) {
                    q.onAdLoaded();
                }
            }
        };

        int fetchDelay = 5000;
        // An empty or null bidToken selects the constructor without a token.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(r, s0(), splashListener,
                    fetchDelay);
        } else {
            splashAd = new SplashAD(r, s0(), splashListener,
                    fetchDelay, bidToken);
        }
        // fetchAdOnly loads without showing; showAd in showIfAttached displays the ad later.
        splashAd.fetchAdOnly();
    }


    @Override
    protected void onAdExposed() {
        if (splashAd != null) {
            // winPrice goes to the SDK as the win notice on exposure; nothing is sent if splashAd
            // was never created.
            splashAd.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void reportAdEvent(String adnId, int winnerPrice) {
        if (splashAd != null) {
            LogUtils.logd(e_3, TextResources.getText("") + z0().getSourceType() + TextResources.getText("") + j_3 + TextResources.getText("") + adnId + TextResources.getText("") + winnerPrice);
            // The winner's price and adnId go to the SDK's loss notification.
            splashAd.sendLossNotification(winnerPrice, 1, adnId);
        }
    }

    /**
     * Reads the ad info through a chain of reflective field lookups on the SDK objects.
     */
    @Override
    protected JSONObject g0() throws Throwable{
        // The walk starts at splashAd's grandparent class. Each later step reads from the previous
        // object's runtime class, and the last step reads from that class's superclass. A null at
        // any step throws on getClass, and every failure propagates through the throws clause.
        Object obj = ReflectUtils.getFieldValue(splashAd,splashAd.getClass().getSuperclass().getSuperclass(),TextResources.getText(""));
        Object obj1 = ReflectUtils.getFieldValue(obj,obj.getClass(),TextResources.getText(""));
        Object obj2 = ReflectUtils.getFieldValue(obj1,obj1.getClass(),TextResources.getText(""));
        Object obj3 = ReflectUtils.getFieldValue(obj2,obj2.getClass(),TextResources.getText(""));
        return (JSONObject)ReflectUtils.getFieldValue(obj3,obj3.getClass().getSuperclass(),TextResources.getText(""));
    }

}

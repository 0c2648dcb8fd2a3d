/*
 * Wraps a reward-video SDK ad in the shared loader lifecycle. loadAd builds a RewardVideoAD with a
 * listener and starts loading; the listener passes SDK events on to adListener and to the loader's
 * price, error and fallback methods. showAd plays the loaded ad once. The adLoaded flag decides
 * whether an SDK error is handled as a load failure or as a show failure. The bidding result goes
 * back to the SDK as a win notice with winPrice on exposure and as a loss notice from
 * reportAdEvent, and getReflectedResponse pulls the raw response JSON out of the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

public class GdtRewardVideoAd extends GdtRewardVideoLoader {

    /**
     * A new object is created on each loadAd call and stays null until then, so every use outside
     * the listener checks it first.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set on the first onADLoad and never reset in this class, so repeated load callbacks are
     * ignored and any later SDK error is treated as a show error.
     */
    private boolean adLoaded = false;
    /**
     * Set just before showAD and never cleared in this class, so one instance plays at most one
     * ad.
     */
    private boolean showing = false;
    public GdtRewardVideoAd(Context context, AdContext adContext,PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.r adListener, com.telmeno.core.adcore.core.p statItem,String ad_scene) {
        super(context, adContext, positionConfigItem, adListener, statItem,ad_scene);
    }

    @Override
    protected void onAdExposed() {
        // No win notice is sent if loadAd has not created an ad yet; winPrice is a field inherited
        // from the parent loader.
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public boolean hasActivity() {
        // Always true for this ad type.
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        // A second show request on the same instance is only logged and then dropped.
        if (showing){
            LogUtils.logw(null, TextResources.getText(""));
            return;
        }
        if (rewardVideoAd != null) {
            // An ad object that has already been shown is not replayed; only a new loadAd, which
            // replaces rewardVideoAd, gives something to show again.
            if (!rewardVideoAd.hasShown()) {
                showing = true;
                rewardVideoAd.showAD();
            }else{
                LogUtils.logw(null, TextResources.getText(""));
            }
        }
    }

    @Override
    protected void loadAd() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                LogUtils.logd(logTag, TextResources.getText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(logTag, GdtRewardVideoAd.this.toString()+TextResources.getText(""));
                if (adListener != null) {
                    // Every close sends onRewardFinish before onAdClosed, whether or not onReward
                    // fired.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(logTag, GdtRewardVideoAd.this.toString()+TextResources.getText("")+positionId+TextResources.getText("")+ codeId);
            }

            @Override
            public void onADLoad() {
                LogUtils.logd(logTag,GdtRewardVideoAd.this.toString()+TextResources.getText("")+positionId+TextResources.getText("")+ codeId);
                if (adLoaded){
                    return;
                }
                adLoaded = true;
                // The SDK price goes to notifyPrice before loadSucceeded is set and listeners hear
                // onAdLoaded, so the price is already recorded when they react.
                notifyPrice(rewardVideoAd.getECPM(),rewardVideoAd.getECPMLevel());
                loadSucceeded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.logd(logTag,GdtRewardVideoAd.this.toString()+TextResources.getText("")+positionId+TextResources.getText("")+codeId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // The default code 500 and empty message are used only when adError is null, and
                // in that case neither branch below runs.
                int code = 500;
                String message = "";
                if (adError != null){
                    code = adError.getErrorCode();
                    message = adError.getErrorMsg();
                }
                LogUtils.logd(logTag,GdtRewardVideoAd.this.toString()+TextResources.getText("")+positionId+TextResources.getText("")+codeId+TextResources.getText("")+(adError!=null?adError.getErrorMsg():""));
                if (adError != null){
                    // Once loaded, an error goes to onShowError and notifyAdShowFailed; before a
                    // load it is reported through reportUrlEvent and onLoadError, and then
                    // loadNextAd is called.
                    if (adLoaded){
                        onShowError(adError.getErrorCode() + TextResources.getText("") + adError.getErrorMsg());
                        notifyAdShowFailed(code, message);
                    }else {
                        reportUrlEvent("",0,3);
                        onLoadError(adError.getErrorCode() + TextResources.getText("") + adError.getErrorMsg());
                        loadNextAd();
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(logTag,GdtRewardVideoAd.this.toString()+TextResources.getText(""));
                // The looked-up value is only logged; the reward itself is signalled by
                // onStimulateSuccess alone.
                Object rewardInfo = map.get(TextResources.getText(""));
                LogUtils.logd(logTag,GdtRewardVideoAd.this.toString()+rewardInfo);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(logTag, GdtRewardVideoAd.this.toString()+TextResources.getText(""));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(logTag, GdtRewardVideoAd.this.toString()+TextResources.getText(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        };
        // Replaces any earlier ad object, using appContext, codeId and loadOption from the parent
        // loader.
        rewardVideoAd = createRewardVideoAd(appContext, codeId,rewardVideoADListener, loadOption);
        rewardVideoAd.loadAD();
    }

    @Override
    protected JSONObject getReflectedResponse() throws Throwable {
        // Walks the SDK's private fields down to the raw response JSON
        Object impl = rewardVideoAd;
        // Each step reads one private field: first from the ad's grandparent class, then from the
        // found object's own class, then from superclasses; any missing field throws, and the
        // throws clause passes that to the caller.
        impl = ReflectUtils.getFieldValue(impl, impl.getClass().getSuperclass().getSuperclass(), TextResources.getText(""));
        Object objRewardVideoADResponse = ReflectUtils.getFieldValue(impl, impl.getClass(), TextResources.getText(""));
        Object objAbstractAD = ReflectUtils.getFieldValue(objRewardVideoADResponse, objRewardVideoADResponse.getClass().getSuperclass(), TextResources.getText(""));
        JSONObject jsonObject = (JSONObject)ReflectUtils.getFieldValue(objAbstractAD, objAbstractAD.getClass().getSuperclass(), TextResources.getText(""));
        return jsonObject;
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isPreloadEnabled() {
        return true;
    }

    @Override
    protected void reportAdEvent(String s, int i) {
        // Does nothing until an ad exists; otherwise it logs s and i and sends i, 1 and s as the
        // loss notice.
        if (rewardVideoAd != null) {
            LogUtils.logd(logTag, TextResources.getText("") + getAdSource().getSourceType() + TextResources.getText("") + codeId + TextResources.getText("") + s+ TextResources.getText("") + i);
            rewardVideoAd.sendLossNotification(i,1,s);
        }
    }
}

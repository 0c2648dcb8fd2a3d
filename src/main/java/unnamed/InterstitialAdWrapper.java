/*
 * Connects one interstitial ad to a web page. Each wrapper owns a single AdWorkerExt for its id
 * and serves as that worker's listener. load and showOrLoad start loading, and each ad event is
 * reported to JavaScript through JsBridge by calling a function whose name ends in jsCallbackId,
 * with 'start', 'success', 'fail' or 'click'. waitingToPlay links showOrLoad to onAdLoaded, so an
 * ad that was asked for before it was ready plays as soon as it loads.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.quavonex.hongbao.utils.AppLogger;

public class InterstitialAdWrapper extends SimpleAdListenerExt {
    private Activity hostActivity;
    /**
     * Serves both as the id of the SceneAdRequest and as the suffix of every JS callback name.
     */
    private String jsCallbackId;
    private boolean waitingToPlay;
    private AdWorkerExt adWorker;
    public InterstitialAdWrapper(Activity activity, String jsCallbackId) {
        hostActivity = activity;
        this.jsCallbackId = jsCallbackId;
        // adWorker is always null at this point, so every new wrapper creates its own worker.
        if (adWorker == null) {
            SceneAdRequest placeAdRequest = new SceneAdRequest(jsCallbackId);
            adWorker = new AdWorkerExt(activity, placeAdRequest, null, this);
        }
    }

    public static InterstitialAdWrapper create(Activity context, String jsCallbackId){
        return  new InterstitialAdWrapper(context, jsCallbackId);
    }

    private void showLoadedAd(){
        adWorker.show(hostActivity);
    }
    public void close(){
        adWorker.close();
        waitingToPlay = false;
    }

    public void load(){
        // Does nothing when an ad is ready; otherwise it clears waitingToPlay so that a plain load
        // never auto-plays.
        if(!adWorker.isReady()) {
            JsBridge.getInstance().callJs("xm_jsbridge_loadinterstitialback_" + jsCallbackId + "('start')");
            adWorker.load();
            waitingToPlay = false;
        }
    }

    public void showOrLoad(){
        AppLogger.log("interstitial show isWaitPlay:" + waitingToPlay);
        if(adWorker.isReady()){
            showLoadedAd();
        }else {
            // Show as soon as the ad finishes loading
            waitingToPlay = true;
            adWorker.load();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AppLogger.log("interstitial onAdClicked");
        JsBridge.getInstance().callJs("xm_jsbridge_showinterstitialback_" + jsCallbackId + "('click')");
    }

    @Override
    public void onAdClosed() {
        // A close sends nothing to JavaScript.
        super.onAdClosed();
        AppLogger.log("interstitial onAdClosed");

    }

    @Override
    public void onAdFailed(String s) {
        AppLogger.log("interstitial onAdFailed:" + s);
        // Only the load callback receives 'fail', even when the load was started by showOrLoad.
        JsBridge.getInstance().callJs("xm_jsbridge_loadinterstitialback_" + jsCallbackId + "('fail')");
        super.onAdFailed(s);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AppLogger.log("interstitial onAdLoaded:" + new Gson().toJson(adWorker.getAdInfo()));
        JsBridge.getInstance().callJs("xm_jsbridge_loadinterstitialback_" + jsCallbackId + "('success')");
        // Shows right away only when showOrLoad asked for it; after a plain load the ad waits for
        // a later showOrLoad call.
        if(waitingToPlay) {
            showLoadedAd();
        }
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        AppLogger.log("interstitial onAdShowed");
        JsBridge.getInstance().callJs("xm_jsbridge_showinterstitialback_" + jsCallbackId + "('start')");

    }


}

/*
 * Implements every AdListener callback with an empty body, so a subclass overrides only the ad
 * events it needs and the rest are ignored.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

public class AdEventAdapter implements AdListener {
    @Override
    public void onVideoFinish() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardFinish() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {

    }

    /**
     * There are two onAdShowFailed overloads, with and without ErrorInfo; overriding one does not
     * catch calls to the other.
     */
    @Override
    public void onAdShowFailed() {

    }



    @Override
    public void onAdExtraReward(ExtraRewardInfo ADConfig) {

    }

    @Override
    public void onStimulateSuccess() {

    }
}

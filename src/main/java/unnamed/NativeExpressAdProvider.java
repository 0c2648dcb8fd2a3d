/*
 * Requests one express ad through NativeExpressAD, sized to the container's inner width, and keeps
 * the first returned view in expressView. The load callback reports price, sets adLoaded and tells
 * adListener. Exposure, click and close callbacks are forwarded to adListener; an empty result or
 * onNoAD goes through handleLoadFailure, and onNoAD also reports the error. showAd attaches
 * expressView once, wrapped in a centred FrameLayout inside the container, and hands
 * destroyExpressView to ViewDetachWatcher. Win and loss notices act on the same expressView and do
 * nothing before a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.telmeno.core.adcore.ad.controller.ViewDetachWatcher;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.core.AdViewParams;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdProvider extends GdtAdProvider {


    /**
     * Set only in onADLoaded; it stays null when no ad arrives, and showAd, the bidding notices
     * and destroyExpressView check for that.
     */
    private NativeExpressADView expressView;

    public NativeExpressAdProvider(Context context, ChannelConfigItem channelConfigItem, PositionConfigBean.PositionConfigItem adConfigItem,
                                   AdLoadListener adListener, AdViewParams viewContainer,String ecpmOptId) {
        super(context, channelConfigItem, adConfigItem, adListener,
                viewContainer,ecpmOptId);
    }

    @Override
    protected void loadAd() {
        NativeExpressAD.NativeExpressADListener adLoadListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(logTag, StringTable.getText(""));
                // A null or empty list counts as a failed load. Only the first view is kept,
                // matching the count of 1 passed to loadAD.
                if (list == null || list.isEmpty()) {
                    handleLoadFailure();
                } else {
                    expressView = list.get(0);
                    AdData adData = expressView.getBoundData();
                    // notifyPrice runs before adLoaded is set and onAdLoaded fires; without bound
                    // data no price is reported.
                    if (adData != null) {
                        notifyPrice(adData.getECPM(),adData.getECPMLevel());
                    }
                    adLoaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, StringTable.getText(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, StringTable.getText(""));
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, StringTable.getText(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, StringTable.getText(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, StringTable.getText(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, StringTable.getText(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(logTag, StringTable.getText(""));
                reportUrlEvent("", 0, 3);
                handleLoadFailure();
                // The error text joins the SDK error code and message with a separator string.
                reportLoadError(adError.getErrorCode() + StringTable.getText("") + adError.getErrorMsg());
            }
        };
        NativeExpressAD nativeExpressAD;
        // Falls back to the application when no ContextWrapper was supplied.
        ContextWrapper adContext = contextWrapper;
        if (adContext == null){
            adContext = application;
        }
        // Width in dp defaults to 320 unless the container has a positive inner width. For
        // example, 1080 px minus 30 px padding per side gives 1020 px, which px2dp turns into 340
        // dp at density 3. A container not yet laid out has width 0 and keeps 320. Height is left
        // to AUTO_HEIGHT.
        int width = 320;
        if (adParams != null && adParams.getContainer() != null){
            ViewGroup viewGroup = adParams.getContainer();
            int parentWidth = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            if (parentWidth > 0){
                width = SizeUtils.px2dp(parentWidth);
            }
        }
        // A non-empty bidToken selects the constructor that takes it.
        if (TextUtils.isEmpty(bidToken)){
            nativeExpressAD = new NativeExpressAD(adContext, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, adLoadListener);
        }else{
            nativeExpressAD = new NativeExpressAD(adContext, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, adLoadListener, bidToken);
        }

        // Video ads start muted, with auto-play policy set to 0.
        nativeExpressAD.setVideoOption( new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);
    }



    @Override
    protected void notifyBiddingWin() {
        // instanceof also fails for null, so nothing is sent before a load.
        if (expressView instanceof IBidding ){
            ((IBidding) expressView).sendWinNotification(biddingWinInfo);
        }
    }

    private void destroyExpressView(){
        if (expressView != null){
            expressView.destroy();
        }
    }

    @Override
    protected void reportAdEvent(String eventType,int ecpm) {
        if(expressView!=null){
            LogUtils.logd(logTag,StringTable.getText("")
                    + getAdSource().getSourceType() + StringTable.getText("") + positionId
                    + StringTable.getText("") + eventType
                    + StringTable.getText("") + ecpm);
            // Passes ecpm, the fixed value 1 and eventType in that order.
            expressView.sendLossNotification(ecpm, 1, eventType);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // The null-parent check stops a second showAd from attaching the same view again. render
        // is called only when attaching.
        if (expressView != null && expressView.getParent() == null && adParams != null) {
            ViewGroup container = adParams.getContainer();
            if (container != null) {
                expressView.render();
                // The view sits centred and wrap-sized in a full-width wrapper. The wrapper is
                // what joins the container and what ViewDetachWatcher is given.
                FrameLayout frameLayout = new FrameLayout(activity);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayoutParams.gravity = Gravity.CENTER;
                container.addView(frameLayout, frameLayoutParams);
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                videoLayoutParams.gravity = Gravity.CENTER;
                frameLayout.addView(expressView, videoLayoutParams);
                ViewDetachWatcher.watch(frameLayout, expressView, this::destroyExpressView);
            }
        }
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    /**
     * 获取广告对象信息
     */
    @Override
    protected JSONObject dumpAdInfo() throws Throwable {
        // Walks a chain of reflected fields down to the ad's JSON data
        Object current = expressView;
        // The first two lookups use fields of each value's own class, the last two fields of its
        // superclass. expressView must be non-null, and a final value that is not a JSONObject
        // fails the cast.
        current = ReflectUtils.getFieldValue(current, current.getClass(), StringTable.getText(""));
        current = ReflectUtils.getFieldValue(current, current.getClass(), StringTable.getText(""));
        current = ReflectUtils.getFieldValue(current, current.getClass().getSuperclass(), StringTable.getText(""));
        current = ReflectUtils.getFieldValue(current, current.getClass().getSuperclass(), StringTable.getText(""));
        return (JSONObject)current;
    }
}

/*
 * Adapts a recycler SDK ad object to NativeAdBase. The getters read title, description, icon,
 * first image, source and button text from the object. doRegister binds clickable views, plus a
 * media view for one pattern type, and forwards clicks and closes to the listener. bindAdToView
 * receives the activity passed to setActivity, which is null until that call. unRegisterView
 * destroys the ad object.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.bingomobicore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告内容承载类
 *
 */
public class RecyclerNativeAd extends NativeAdBase<RecyclerAdData> {

    private Activity activity;

    public RecyclerNativeAd(RecyclerAdData adData, @Nullable AdListener adLoaderListener) {
        super(adData, adLoaderListener);
    }

    /**
     * 绑定点击视图，视频类广告另外绑定媒体视图
     */
    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickableViews) {
        // Nothing is bound when the ad object is missing or no clickable views are given.
        if (mNativeAdObj != null && clickableViews != null && clickableViews.size() > 0) {
            // A null container is replaced by the first clickable view if it is a ViewGroup,
            // otherwise by its parent; a view with no parent ends registration without binding.
            if(container == null){
                View view = clickableViews.get(0);
                if(view instanceof ViewGroup){
                    container = (ViewGroup)view ;
                }else{
                    if(view.getParent() != null){
                        container = (ViewGroup)view.getParent() ;
                    }else{
                        return ;
                    }
                }
            }
            // The SDK gets its own copy, so later changes to the caller's list do not reach it.
            List<View> clickViews = new ArrayList<>(clickableViews);
            // Binds the ad to the container's parent; the media view below goes into the container
            // itself.
            mNativeAdObj.bindAdToView(activity, (ViewGroup) container.getParent(), clickViews, new RecylcerAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }

                @Override
                public void onAdClosed() {
                    // Close is delivered on the UI thread, and handleClose skips it when no
                    // listener is set.
                    ThreadUtils.runInUIThread(()->handleClose(),false);
                }

                @Override
                public void onAdRenderFailed() {

                }

                private void handleClose() {
                    if(mAdListener != null){
                        mAdListener.onAdClosed();
                    }
                }
            });

            // Only pattern type 2 also binds a media view; its playback callbacks do nothing.
            if(mNativeAdObj.getAdPatternType() == 2) {
                mNativeAdObj.bindMediaView(container, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError() {

                    }
                });
            }
        }
    }

    @Override
    public boolean isIsApp() {
        // Interaction type 1 counts as an app ad, and getBtnText uses the same test to choose the
        // download label.
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_bingomobi_ad_tag;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getInteractionType() == 1 ? "下载": "查看详情";
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList, keeping only the first URL: three URLs give a
        // one-item list, and none give an empty list reused on later calls.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            String[] urls = mNativeAdObj.getImgUrls();
            if (urls != null && urls.length > 0) {
                mImageUrlList.add(urls[0]);
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getContent();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getFrom();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
    @Override
    public String getSourceType() {
        return "bingomobi";
    }

    @Override
    public void unRegisterView() {
        if(mNativeAdObj != null){
            // Errors from destroy are swallowed so unregistering never throws.
            try {
                mNativeAdObj.destroy();
            }catch (Exception e){

            }
        }
    }
}

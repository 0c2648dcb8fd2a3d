/*
 * Maps one native ad layout onto BaseNativeAdStyle: most getters return views looked up by id in
 * rootView, and initRenderer installs an AdvancedBannerRender over the banner container so banner
 * content is drawn there.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeStyle5View extends BaseNativeAdStyle {
    public NativeStyle5View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getAdView() {
        // The ad view and the action view are the same button, so both roles point at one view.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_5;
    }

    @Override
    public TextView getActionView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getVideoView() {
        // This layout has no video view, so callers get null.
        return null;
    }
    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        // Marked Nullable because findViewById returns null if the layout lacks this id.
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void initRenderer() {
        // getBannerContainer is read here, so rootView must already be inflated when initRenderer
        // runs.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}

/*
 * Maps the views of the ssdk_native_ad_style_2 layout for AdStyleView. Each getter calls
 * findViewById on rootView every time it is called, and nothing is cached. The button serves as
 * the click view, the banner area is drawn by an AdvancedBannerRender, and this style has no image
 * view.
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

public class StyleTwoNativeRender extends AdStyleView {
    public StyleTwoNativeRender(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Uses the button as the click target, so a click handler attached to the click view is
        // attached to default_btn.
        return getButtonView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_2;
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubtitleView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        // Returns null when the layout has no fl_shake_group view.
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void initRenderer() {
        // The renderer gets whatever getBannerContainer finds right now, so rootView must already
        // hold the inflated layout when this runs.
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ImageView getImageView() {
        // Always null; callers must cope with a style that has no image.
        return null;
    }
}

/*
 * Binds the ssdk_native_ad_style_27 layout as a banner-style ad view. The banner container, tag
 * image and subtitle are looked up in rootView, and the icon, title, description and
 * call-to-action getters return null. An AdvancedBannerRender draws into the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeBannerAdView extends AdStyleView {
    public NativeBannerAdView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @NonNull
    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_27;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    /**
     * Callers must accept null from these getters, since this view provides none of them.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getTagView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCtaView() {
        return null;
    }

    /**
     * getBannerContainer looks up a view in rootView, so rootView must already be set when the
     * renderer is created.
     */
    @Override
    protected void initRenderer() {
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }
}

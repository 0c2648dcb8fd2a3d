/*
 * Banner layout style 15: it inflates its own layout and maps the title, subtitle, description and
 * image container to views in it. It has no icon, tag or CTA view, and the description view also
 * serves as the ad view. Because getCtaView returns null, the close-on-click behaviour of
 * ClickableAdView never attaches. Images are drawn by a renderer with rounded corners.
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

public class NewsBannerStyle15 extends ClickableAdView {

    public NewsBannerStyle15(Context mContext, ViewGroup adContainer) {
        super(mContext, adContainer);
    }

    @NonNull
    @Override
    public View getAdView() {
        // The ad's clickable view is the same TextView returned by getDescView.
        return getDescView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_15;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_btn);
    }

    @Override
    public View getCtaView() {
        // With no CTA view, ClickableAdView.bindAd stops after the base binding and no close
        // handler is attached.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public ImageView getTagView() {
        return null;
    }

    @Override
    protected void initRenderer() {
        // getBannerContainer looks the view up in rootView, so this needs the layout already
        // inflated; the corner radius comes from a dimension resource in pixels.
        AdvancedBannerRender advancedBannerRender = new AdvancedBannerRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner));
        setRenderer(advancedBannerRender);
    }
}

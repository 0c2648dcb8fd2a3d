/*
 * Banner ad view built on layout ssdk_native_ad_style_19. Title, image container and tag are
 * looked up in adView by id; description, icon, subtitle, CTA and t have no view and return null.
 * initBannerRender attaches an AdvancedBannerRender to the image container.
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

public class StyleBannerAdView extends ClickableAdView{

    public StyleBannerAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @NonNull
    @Override
    public View getAdView(){
        return adView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_19;
    }

    @Override
    public TextView getTitleView(){
        // The lookup runs on every call with no caching, so adView must already be set.
        return adView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescView(){
        return null;
    }

    @Override
    public ImageView getIconView(){
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Override
    public ImageView t(){
        return null;
    }

    @Override
    public ViewGroup getBannerContainer(){
        return adView.findViewById(R.id.fl_ad_img);
    }

    @Override
    protected void initBannerRender() {
        // The corner radius is the ad_style_15_corner dimension in pixels, and getBannerContainer
        // must already find fl_ad_img when this runs.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(),getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
    }

    @Override
    public ImageView getTagView() {
        return adView.findViewById(R.id.iv_tag);
    }
}

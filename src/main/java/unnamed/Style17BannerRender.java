/*
 * Binds the style-17 ad layout, with the root as the ad view. Title, subtitle, ad tag, banner
 * container and shake group are looked up by id; description, both icons and the CTA are absent.
 * initRenderer is replaced so rendering goes through an AdvancedBannerRender on the banner
 * container rather than depending on an icon view.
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

public class Style17BannerRender extends ClickableAdView{
    public Style17BannerRender(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_17;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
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
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getIconView2() {
        return null;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    /**
     * getBannerContainer reads rootView, so the layout must already be inflated when this runs.
     */
    @Override
    protected void initRenderer() {
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }
}

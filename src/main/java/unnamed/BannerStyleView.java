/*
 * Supplies the view lookups for one banner ad style layout; each getter finds a child of the
 * inflated rootView by its id. It also installs an AdvancedBannerRender that draws into the banner
 * container.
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

public class BannerStyleView extends AdStyleView {
    @Override
    @NonNull
    public View getAdView() {
        // The ad view handed out is the description TextView, not the root layout.
        return getDescView();
    }

    public BannerStyleView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_1;
    }

    @Override
    public TextView getDescView() {
        return (TextView)rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCtaView() {
        // In this layout the call-to-action is the view with the close button id.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        // This style has no primary icon, so callers must accept null here and use getIconView2
        // instead.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getTagView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return (TextView) rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconView2() {
        return (ImageView) rootView.findViewById(R.id.ad_icon);
    }

    @Override
    @Nullable
    public ViewGroup getShakeGroup() {
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void initRenderer() {
        // getBannerContainer reads rootView, so the layout must already be inflated when this
        // runs.
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }
}

/*
 * Binds the child views of the ssdk_native_ad_style_6 layout to the slots AdStyleView asks for.
 * Each getter looks its view up by id in rootView on every call, and getIconView returns null. The
 * banner image is drawn into the fl_ad_img container by an AdvancedBannerRender.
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

public class AdStyle6View extends AdStyleView{

    public AdStyle6View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    @NonNull
    public View getAdView() {
        // The view handed out as the ad is the same btn TextView that getDescView returns, not the
        // whole inflated root.
        return getDescView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_6;
    }

    @Override
    public TextView getDescView() {
        return  rootView.findViewById(R.id.btn);
    }

    @Override
    public View getCtaView() {
        return  rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return  rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getTagView() {
        return  rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.des_tv);
    }

    @Override
    public ImageView getIconView() {
        // This layout fills only the second icon slot, so callers of getIconView get null and must
        // handle it.
        return null;
    }

    @Override
    public ImageView getIconView2() {
        return rootView.findViewById(R.id.icon_img);
    }

    @Override
    protected void initRenderer() {
        // The renderer wraps the container from getBannerContainer, so rootView must already be
        // inflated when this runs.
        setRenderer(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }
}

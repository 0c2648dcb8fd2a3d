/*
 * Binds a native ad style layout that has a title and one image container. Only the title and the
 * banner container are looked up in rootView; the description, icon, call-to-action, tag and
 * subtitle views are all returned as null. initRenderer draws into the banner container with an
 * AdvancedBannerRender, and that same container is what getAdView returns.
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

public class SingleImageNativeAdView extends AdStyleView {
    public SingleImageNativeAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @NonNull
    @Override
    public View getAdView() {
        return getBannerContainer();
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_13;
    }

    @Override
    public ImageView getTagView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer(){
        // Searches rootView on every call, so the result is null if the inflated layout lacks this
        // id.
        return (ViewGroup)rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    protected void initRenderer()     {
        // The renderer is bound to the same container that getAdView exposes.
        setRenderer(new AdvancedBannerRender(getBannerContainer()));

    }
}

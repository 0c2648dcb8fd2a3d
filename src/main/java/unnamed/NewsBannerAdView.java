/*
 * Supplies a banner ad view over a fixed layout and tells ClickableAdView which child views to
 * use. The image container holds the banner, the close button serves as the call-to-action view,
 * and the news title is the subtitle. Description, title, tag and icon return null, so no view is
 * provided for them.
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

public class NewsBannerAdView extends ClickableAdView{
    public NewsBannerAdView(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    @NonNull
    public View getAdView() {
        return rootView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_23;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getTitleView(){
        return null;
    }

    @Override
    public ImageView getTagView() { return null; }

    @Override
    public ImageView getIconView() {return null;  }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCtaView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    protected void initRenderer() {
        // Needs rootView to be inflated already, because getBannerContainer looks up the image
        // container inside it; the true flag is passed to AdvancedBannerRender unchanged.
        setRenderer(new AdvancedBannerRender(getBannerContainer(), true));
    }



}

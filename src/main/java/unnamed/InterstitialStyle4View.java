/*
 * Binds a native ad to an interstitial layout by mapping each view role the base container asks
 * for to a view id in that layout. The roles are title, description, icon, ad tag, countdown,
 * close and action controls, and banner. After the base binding, it also draws the banner image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.BannerImageRenderer;

public class InterstitialStyle4View extends AdContainerView{

    /**
     * The action button and getButtonText resolve to the same view. The NonNull contract holds
     * only while the layout contains that id.
     */
    @Override
    @NonNull
    public View getActionButton() {
        return rootView.findViewById(R.id.btn);
    }
    @Override
    protected int getViewType() {
        return 1;
    }

    public InterstitialStyle4View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_4;
    }

    @Override
    public TextView getButtonText() {
        return (TextView) rootView.findViewById(R.id.btn);
    }

    @Override
    public ImageView getBannerImage() {
        return (ImageView) rootView.findViewById(R.id.banner_2);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.banner_container);
    }

    @Override
    public void bindAd(NativeAdBase<?> ad) {
        // The base binding runs first. The banner is then drawn by a new renderer on every bind,
        // and this step is skipped when the layout has no banner image view.
        super.bindAd(ad);
        ImageView img = getBannerImage();
        if(img != null){
            BannerImageRenderer renderer = new BannerImageRenderer(img);
            renderer.render(ad);
        }
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getDescView() {
        return (TextView) rootView.findViewById(R.id.des);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) rootView.findViewById(R.id.little_icon);
    }
}

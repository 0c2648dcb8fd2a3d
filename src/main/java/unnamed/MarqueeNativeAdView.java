/*
 * Renders a native ad in the style-10 layout with an optional marquee view that the base
 * AdStyleView wires up through these view getters. The constructor styles and starts the marquee,
 * and showing the icon stops it. Getters that return null mark slots this style does not fill.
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
import com.telmeno.core.adcore.ad.view.AdMarqueeView;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class MarqueeNativeAdView extends AdStyleView {



    private View marqueeView;

    /**
     * Style 2 sets two identical colours and style 3 passes two three-colour arrays to f. Any
     * other style only sets the style number, and nothing is styled or started if the marquee id
     * is not found.
     */
    public MarqueeNativeAdView(Context context, ViewGroup parentView, int nativeAdStyle) {
        super(context, parentView);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if(marqueeView != null ){
            AdMarqueeView adMarqueeView  = (AdMarqueeView) marqueeView;
            adMarqueeView.setAdMarqueeViewStyle(nativeAdStyle);
            if(nativeAdStyle == 2){
                adMarqueeView.setColors(new int[]{0xffff9cb1,0xffff9cb1});
            }else if (nativeAdStyle == 3){
                adMarqueeView.f(new int[]{0xff3adcff,0xfff74dff,0xff49ff41},new int[]{0xffff5959,0xfff3ff32,0xff4bfffc});
            }
            AdViewUtils.startMarquee(marqueeView);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_10;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    /**
     * This style supplies no title view, so callers get null.
     */
    @Override
    public TextView getTitleView() {
        return null;
    }

    /**
     * The view with id close_btn serves as the call-to-action view.
     */
    @Override
    public View getCtaView() {

        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getTagView() {
        return  rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return  rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getIconView2() {
        return null;
    }

    @Override
    public void setIconVisible(boolean visible) {
        super.setIconVisible(visible);
        // Calls stopMarquee even when no marquee view was found, in which case marqueeView is
        // null.
        AdViewUtils.stopMarquee(marqueeView);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return  rootView.findViewById(R.id.fl_shake_group);
    }



    @NonNull
    @Override
    public View getAdView() {
        // Returns the same view as getDescView.
        return  rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    protected void initRenderer() {
        // Banner content is drawn into the fl_ad_img container.
        AdvancedBannerRender renderer = new AdvancedBannerRender(getBannerContainer());
        setRenderer(renderer);
    }


}

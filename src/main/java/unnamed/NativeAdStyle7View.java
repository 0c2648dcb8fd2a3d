/*
 * Renders a native ad in the style-7 layout by mapping each slot the base AdStyleView asks for to
 * a view id, with no marquee. Compared with the marquee style, it also fills the title and second
 * icon slots while leaving the first icon slot null.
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

public class NativeAdStyle7View extends AdStyleView {


    public NativeAdStyle7View(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_7;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public View getCtaView() {

        // The close_btn view is used as the call-to-action view.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        // The main icon slot is left empty, and the icon is supplied through getIconView2 instead.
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
        return  rootView.findViewById(R.id.iv_ad_icon);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return  rootView.findViewById(R.id.fl_shake_group);
    }



    @NonNull
    @Override
    public View getAdView() {
        // The same tv_ad_btn view also backs getDescView.
        return  rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    protected void initRenderer() {
        // Banner content renders into the fl_ad_img container.
        AdvancedBannerRender renderer = new AdvancedBannerRender(getBannerContainer());
        setRenderer(renderer);
    }
}

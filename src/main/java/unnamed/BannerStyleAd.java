/*
 * Lays out an ad in a fixed layout resource and maps each ad element to a view id in it. Its
 * descriptive button gets a rounded gradient background and an optional text color. The colors are
 * applied inside getDescView, so setGradientColors and setTextColor must be called before the
 * renderer asks for that view. initRenderer attaches an AdvancedBannerRender on the banner
 * container with image style 2.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class BannerStyleAd extends ClickableAdView {

    /**
     * Default two-stop gradient used until setGradientColors replaces it.
     */
    private int[] gradientColors = {0xFFF5454D, 0xFFC835F4};
    private int textColor = Color.parseColor(TextResources.getText(""));

    public BannerStyleAd(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    /**
     * A single color is doubled because the gradient needs at least two stops; null or empty
     * arrays keep the current colors.
     */
    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 1) {
            gradientColors = colors;
        } else if (colors != null && colors.length == 1) {
            gradientColors = new int[]{colors[0], colors[0]};
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    @NonNull
    public View getAdView() {
        return rootView.findViewById(R.id.click_view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_video_draw_style_layout;
    }

    @Override
    public ImageView getIconView() {
        // No primary icon view; the icon is supplied through getIconView2.
        return null;
    }

    @Override
    public TextView getDescView() {
        TextView btn = rootView.findViewById(R.id.ad_btn);
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    gradientColors);
            // 22 dp converted to pixels for the rounded corners.
            gradientDrawable.setCornerRadius(DensityUtils.toPx(22.0f));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            btn.setBackground(gradientDrawable);
        }
        // Zero means keep the color set by the layout.
        if (textColor != 0) {
            btn.setTextColor(textColor);
        }
        return btn;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.ad_view_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public ImageView getIconView2() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    protected void initRenderer() {
        // The renderer draws into the banner container, so the layout must contain that id before
        // this runs.
        AdvancedBannerRender advancedBannerRender = new AdvancedBannerRender(getBannerContainer());
        advancedBannerRender.g(getImageStyle());
        setRenderer(advancedBannerRender);
    }

    @AdvancedBannerRender.ImageStyle
    protected int getImageStyle() {
        return 2;
    }

}

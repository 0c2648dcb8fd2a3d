/*
 * Declares what a banner ad layout exposes: text, icon, tag and call-to-action views, the
 * container holding the banner, visibility switches and the layout resource id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Views of a banner ad layout.
 */
public interface BannerAdViews extends com.telmeno.core.adcore.ad.view.c {

    @NonNull
    View getAdView();

    TextView getTitleView();

    TextView getDescView();

    <T extends ViewGroup> T getContainerView();

    public ImageView getIconView();

    TextView getSubTitleView();

    View getCtaView();

    ViewGroup getBannerContainer();

    @Deprecated
    void setDividerVisible(boolean visible);
    void setTagVisible(boolean visible);

    ImageView getTagView();

    void setIconVisible(boolean visible);

    @LayoutRes
    int getLayoutRes();
}

/*
 * Builds and fills a banner ad view. The constructor inflates the subclass's layout and picks a
 * renderer. bindAd later copies a NativeAdBase's title, ad tag, button text, description and icon
 * into whichever views the subclass returns. It then optionally adds a shake layer, tags the
 * banner container and registers the container and click views with the ad data. Any view getter
 * may return null and its step is skipped, except getBannerContainer, which bindAd dereferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.BannerRender;
import com.telmeno.core.adcore.ad.view.banner_render.IconBannerRender;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdRenderer implements BannerAdViews {

    /**
     * Application context taken from the constructor argument; getContext returns this one, not
     * the context used for inflation.
     */
    private Context appContext;
    protected ViewGroup rootView;
    protected boolean clickable;
    protected BannerRender renderer;
    boolean ready;
    boolean visible;
    private boolean shakeEnabled;
    private int style;
    public BannerAdRenderer(Context context, ViewGroup parent){
        this.appContext = context.getApplicationContext();
        // attachToRoot is false, so the caller adds rootView to a parent itself. getLayoutRes and
        // initRenderer run here, before any subclass field initializer or constructor body.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                getLayoutRes(), parent, false);
        initRenderer();
    }

    /**
     * Waits for the first global layout so the container has a measured size and position. It then
     * adds a shake layer of that size at the container's x and y in the container's parent, which
     * must be a ViewGroup. The listener removes itself, so each call adds one layer.
     */
    private void addShakeLayerOnLayout() {
        LogUtils.logd(null,StringTable.getText(""));
        final ViewGroup container = getBannerContainer();

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup group = (ViewGroup) container.getParent();
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                View shakeLayer = inflater.inflate(R.layout.ssdk_layout_shake_layer, group, false);
                group.addView(shakeLayer, new ViewGroup.LayoutParams(container.getMeasuredWidth(), container.getMeasuredHeight()));
                shakeLayer.setX(container.getX());
                shakeLayer.setY(container.getY());
            }
        });
    }

    @Override
    public void setTagVisible(boolean visible) {
        clickable = visible;
    }
    @Override
    public void setIconVisible(boolean ready) {
        this.ready = ready;
    }
    @Override
    public void setDividerVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public <T extends ViewGroup> T getContainerView() {
        return (T)rootView;
    }

    protected void addIfNotNull(List<View> clickViews, View view) {
        if (view != null){
            clickViews.add(view);
        }
    }

    /**
     * Click targets in order: description, banner container, second icon, title, subtitle, ad
     * view; null getters are left out.
     */
    protected List<View> getClickViews() {
        ArrayList<View> clickViews = new ArrayList<>();

        addIfNotNull(clickViews, getDescView());
        addIfNotNull(clickViews, getBannerContainer());
        addIfNotNull(clickViews, getIconView2());
        addIfNotNull(clickViews, getTitleView());
        addIfNotNull(clickViews, getSubTitleView());
        addIfNotNull(clickViews, getAdView());

        return clickViews;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Without an icon view, renderer stays null and bindAd skips rendering.
     */
    protected void initRenderer() {
        ImageView iconView = getIconView();
        if (iconView != null) {
            setRenderer(new IconBannerRender(iconView));
        }
    }

    public void setStyle(int adStyle) {
        style = adStyle;
    }

    protected void setRenderer(BannerRender gifRender) {
        this.renderer = gifRender;
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    @Nullable
    public ViewGroup getShakeGroup() {
        return null;
    }

    public ImageView getIconView2() {
        return null;
    }

    @Override
    public void bindAd(NativeAdBase<?> data) {
        LogUtils.logi(null, StringTable.getText(""));
        if (data == null) {
            return;
        }
        TextView title = getTitleView();
        if (title != null) {
            title.setText(data.getTitle());
        }
        // Tag source priority: a non-zero resource id, then a non-empty URL loaded through
        // ImageLoader, otherwise the tag view is hidden.
        if (data.getAdTag() != 0) {
            ImageView adTag = getAdTagView();
            if (adTag != null) {
                adTag.setImageResource(data.getAdTag());
            }
            AdViewUtils.show(adTag);
        } else if (!TextUtils.isEmpty(data.getAdTagUrl())) {
            ImageView adTag = getAdTagView();
            if (adTag != null) {
                ImageLoader.getInstance().displayImage(data.getAdTagUrl(), adTag, ImageOptionUtils.getDefaultOption());
            }

            AdViewUtils.show(adTag);
        } else {
            AdViewUtils.hide(getAdTagView());
        }
        TextView desc = getDescView();
        if (desc != null) {
            desc.setText(data.getBtnText());
        }
        TextView subTitle = getSubTitleView();
        if (subTitle != null) {
            subTitle.setText(data.getDescription());
        }

        if (renderer != null) {
            renderer.render(data);
        }

        // A shake group gets the layer inflated straight into it. Without one, only style 51 gets
        // a layer overlaid after layout; other styles get none.
        if (shakeEnabled) {
            ViewGroup shakeGroup = getShakeGroup();
            if (shakeGroup != null) {
                LayoutInflater inflater = LayoutInflater.from(shakeGroup.getContext());
                inflater.inflate(R.layout.ssdk_layout_shake_layer, shakeGroup, true);
            } else if (style == 51) {
                addShakeLayerOnLayout();
            }
        }
        ImageView icon = getIconView2();
        if (icon != null) {
            String iconUrl = data.getIconUrl();
            // Falls back to the first image URL when the icon URL is null or empty. A null result
            // makes the icon INVISIBLE, which keeps its layout space.
            if (TextUtils.isEmpty(iconUrl)){
                List<String> images = data.getImageUrlList();
                if (images != null && images.size() > 0){
                    iconUrl = images.get(0);
                }
            }
            if (iconUrl != null) {
                icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(iconUrl, icon, ImageOptionUtils.getDefaultOption());
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }
        ViewGroup bannerContainer = getBannerContainer();
        bannerContainer.setTag(R.id.tag_layout_id, getLayoutRes());
        bannerContainer.setTag(R.id.tag_native_render, this);

        List<View> clickViews = getClickViews();
        ViewGroup containerView = getContainerView();
        // The render is set on the data first. The container is then registered twice, once with
        // the root view and once with the click list.
        data.setRender(this);
        data.registerView(bannerContainer, containerView);
        data.registerView(bannerContainer, clickViews);
    }
}

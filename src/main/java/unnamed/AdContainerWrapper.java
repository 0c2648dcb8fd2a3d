/*
 * Wraps another BannerAdViews so that its container view sits inside a new NativeAdContainer. The
 * constructor does the re-parenting once: the container takes the inner view's place under the old
 * parent and then holds the inner view. Only getContainerView answers with the new container, and
 * the other overridden methods pass straight through to the wrapped object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdContainerWrapper implements BannerAdViews {
    /**
     * The decorated views object; its layout still owns every view except the outer container.
     */
    protected final BannerAdViews wrapped;
    /**
     * The new outer view that replaces the wrapped container in the hierarchy.
     */
    protected final NativeAdContainer container;

    public AdContainerWrapper(BannerAdViews wrapped) {
        this.wrapped = wrapped;
        ViewGroup inner = wrapped.getContainerView();
        this.container = new NativeAdContainer(inner.getContext());
        // When the inner view has no parent, the container is left unattached and the caller must
        // add it to a layout itself.
        if (inner.getParent() != null) {
            ViewGroup parent = (ViewGroup) inner.getParent();
            // The inner view has to leave its parent before container.addView below, because
            // Android throws IllegalStateException when a view that already has a parent is added
            // again.
            parent.removeView(inner);
            // addView(View) appends at the end with default layout params, so the container does
            // not take over the inner view's index or its params.
            parent.addView(container);
        }
        container.addView(inner);
    }

    @Override
    public void setDividerVisible(boolean visible) {
        wrapped.setDividerVisible(visible);
    }

    @NonNull
    @Override
    public View getClickView() {
        return wrapped.getClickView();
    }

    @Override
    public int getLayoutId() {
        return wrapped.getLayoutId();
    }

    @Override
    public TextView getButtonView() {
        return wrapped.getButtonView();
    }

    @Override
    public <T extends ViewGroup> T getContainerView() {
        // This is an unchecked cast, so a caller that asks for a ViewGroup subtype
        // NativeAdContainer does not fit gets a ClassCastException at its call site.
        return (T)container;
    }

    @Override
    public ImageView getImageView() {
        return wrapped.getImageView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return wrapped.getBannerContainer();
    }

    @Override
    public void bindAdObject(NativeAdData<?> adObject) {
        wrapped.bindAdObject(adObject);
    }

    @Override
    public View getCloseButton() {
        return wrapped.getCloseButton();
    }

    @Override
    public void setTagVisible(boolean visible) {
        wrapped.setTagVisible(visible);
    }

    @Override
    public TextView getTitleView() {
        return wrapped.getTitleView();
    }

    @Override
    public ImageView getAdTagView() {
        return wrapped.getAdTagView();
    }

    @Override
    public TextView getSubtitleView() {
        return wrapped.getSubtitleView();
    }

    @Override
    public void setIconVisible(boolean visible) {
        wrapped.setIconVisible(visible);
    }
}

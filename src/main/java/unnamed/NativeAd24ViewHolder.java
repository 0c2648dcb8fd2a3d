/*
 * Binds the style-24 native layout. Only the icon is looked up by id, and the whole rootView
 * serves as the click target. Every other view role returns null, and status-bar adjustment is
 * overridden to do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class NativeAd24ViewHolder extends AdStyleView {
    public NativeAd24ViewHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_24;
    }

    @Override
    @NonNull
    public View getClickButton()  {
        // Returning rootView makes a tap anywhere on the ad count as a click and meets the NonNull
        // contract without a separate button.
        return  rootView;
    }

    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public ImageView getCoverImage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        // The icon is the only child view this style looks up.
        return (ImageView) rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    protected void adjustStatusBarHeight() {

    }
}

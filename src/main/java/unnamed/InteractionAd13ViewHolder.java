/*
 * Binds the style-13 interaction layout to the view roles AdContainerView asks for, looking each
 * view up by id in rootView every time its getter is called. The download button and cover image
 * are reported as absent by returning null, and getStyle returns 1. adjustStatusBarHeight runs the
 * base adjustment and then sizes a spacer view to the status bar height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class InteractionAd13ViewHolder extends AdContainerView {

    public InteractionAd13ViewHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_13;
    }

    @Override
    protected int getStyle() {
        // Fixed style code 1 for this layout.
        return 1;
    }

    @Override
    public TextView getDownloadButton() {
        // Null means this layout has no download button.
        return null;
    }

    @Override
    public TextView getActionText() {
        // Nothing is cached; each call runs findViewById again on rootView.
        return (TextView)rootView.findViewById(R.id.tv_action_text);
    }

    @Override
    public ImageView getCoverImage() {
        return null;
    }

    @NonNull
    @Override
    public View getClickButton() {
        // Declared NonNull, so the layout must contain this click button id.
        return rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById( R.id.naive_interction_title_tv);
    }

    @Override
    public ImageView getAdTagView() {
        return  (ImageView)rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return (TextView)rootView.findViewById( R.id.naive_interction_subTitle_tv);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) rootView.findViewById( R.id.iv_ad_icon);
    }

    @Override
    protected void adjustStatusBarHeight() {
        super.adjustStatusBarHeight();
        // The layout must contain tv_status_bar, because spaceView is used without a null check.
        View spaceView = rootView.findViewById(R.id.tv_status_bar);
        ViewGroup.LayoutParams params = spaceView.getLayoutParams();
        // The height is changed in place on the view's existing LayoutParams object rather than by
        // setting a new one.
        params.height = StatusBarUtils.getStatusBarHeight(getContext().getResources());
    }
}

/*
 * Maps one interaction ad layout onto BaseInteractionStyle: most getters look up a view by id in
 * rootView, and two return null because this layout has no such view. bindAd lets the base class
 * bind first, then fills a second title, description and small icon that the base getters do not
 * cover.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

public class InteractionStyle6View extends BaseInteractionStyle {
    public InteractionStyle6View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Left empty, so this style sets up no renderer of its own.
     */
    @Override
    protected void initRenderer() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_6;
    }

    @NonNull
    @Override
    public View getAdView() {
        // The bottom container is returned as the ad view, not the whole root.
        return rootView.findViewById(R.id.bottom_container);
    }

    @Override
    public TextView getCountDownView() {
        return rootView.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @Override
    public TextView getActionView() {
        return rootView.findViewById(R.id.tv_view);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_empty_ad_container);
    }

    @Override
    public void bindAd(NativeAd<?> data) {
        // super.bindAd runs first and always receives data, even when it is null; the null check
        // below guards only the extra fields.
        super.bindAd(data);
        if(data!=null) {
            // The icon loads asynchronously, with the default options, into a separate small icon
            // view rather than the one getIconView returns.
            ImageLoader.getInstance().displayImage(data.getIconUrl(), rootView.findViewById(R.id.iv_app_icon_small), ImageOptionUtils.getDefaultOption());
            TextView title2 = rootView.findViewById(R.id.title_2);
            title2.setText(data.getTitle());
            TextView description2 = rootView.findViewById(R.id.sub_title_2);
            description2.setText(data.getDescription());
        }
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public ImageView getVideoView() {
        // This layout has no video or tag view, so callers get null from both getters.
        return null;
    }

    @Override
    public ImageView getTagView() {
        return null;
    }

}

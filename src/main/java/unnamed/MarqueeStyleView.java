/*
 * Native ad style view whose layout includes a marquee view. It sets that marquee's style and
 * colors once, in the constructor, and maps the base class's view roles to ids in the layout. It
 * supplies no banner image and no renderer setup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.AdMarqueeView;

public class MarqueeStyleView extends AdStyleView {

    private final View marqueeView;

    public MarqueeStyleView(Context context, ViewGroup container) {
        super(context,container);
        // rootView is read right after super, so it must already be set by then. A layout without
        // the marquee id leaves marqueeView null and skips the setup below.
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if(marqueeView != null) {
            AdMarqueeView adMarqueeView = (AdMarqueeView) marqueeView;
            adMarqueeView.setAdMarqueeViewStyle(3);
            // Two color arrays of three values each are passed in exactly as written.
            adMarqueeView.setColors(new int[]{-12919553, -569857, -11927743}, new int[]{-42663, -786638, -11796484});

        }
    }

    @NonNull
    @Override
    public View getActionButton() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_28;
    }

    @Override
    public TextView getButtonText() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_desc);
    }

  @Override
  public ImageView getBannerImage() {
    // This layout has no banner image view, so callers always get null.
    return null;
  }

  @Override
    public void setIconVisible(boolean visible) {
        super.setIconVisible(visible);
        // The marquee is shown whatever value of visible is passed in.
        ViewUtils.show(marqueeView);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.tv_ad_icon);
    }

    @Override
    protected void initRenderer() {

    }
}

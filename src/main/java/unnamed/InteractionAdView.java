/*
 * Interaction-style ad view on a fixed layout whose getters look up children of rootView by id.
 * The constructor starts an endless rotation on the light background and an endless pulsing scale
 * on the ad button. bindData passes the ad to the base class and then rewrites the button text.
 * The nested CountdownUpdater writes each tick into the countdown text view and hides it once the
 * count goes negative. The icon and title getters return null.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class InteractionAdView extends AdContainerView {
    /**
     * Looked up once in the constructor. It can be null if the layout lacks the id, so the
     * constructor and bindData check it before use.
     */
    private TextView adButton;

    public InteractionAdView(final Context context, final ViewGroup viewGroup) {
        super(context, viewGroup);

        final View viewById = this.rootView.findViewById(R.id.light_bg);
        if (viewById != null) {
            // Makes one full turn every 3000 ms around the view centre, using relative pivots of
            // 0.5 and 0.5. Repeat count -1 makes it run without end, and the linear interpolator
            // keeps the speed even.
            final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(3000L);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            viewById.startAnimation(rotateAnimation);
        }
        this.adButton = (TextView) this.rootView.findViewById(R.id.ad_btn);
        if (this.adButton != null) {
            // Scales from 70% to 105% about the centre in 200 ms. Repeat mode 2 reverses each
            // cycle, so the button pulses back and forth without end.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setRepeatMode(2);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200L);
            this.adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    protected void bindCountdown() {
        // The countdown text view is looked up at this point and wrapped in a CountdownUpdater.
        setCountdownUpdater(new CountdownUpdater(getCountdownView()));
    }

    @NonNull
    @Override
    public View getClickView() {
        return adButton;
    }

    @Override
    public TextView getCountdownView() {
        return (TextView) this.rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_5;
    }

    @Override
    public TextView getAdButton() {
        return this.adButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.banner_container);
    }


    @Override
    public void bindData(NativeAdBase<?> nativeAdBase) {
        super.bindData(nativeAdBase);
        String btnText = nativeAdBase.getBtnText();
        // Button text that is null or two characters or fewer leaves the button text unchanged
        // here.
        if (this.adButton != null && btnText != null && btnText.length() > 2) {
            // getBtnText is read again, and a regex replacement from StringDecoder is applied to
            // the whole string.
            String formattedText = nativeAdBase.getBtnText().replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            // Drop a single trailing line break
            if (formattedText.lastIndexOf("\n") == formattedText.length() - 1) {
                formattedText = formattedText.substring(0, formattedText.length() - 1);
            }
            this.adButton.setText(formattedText);
        }
    }

    @Override
    public View getCloseButton() {
        return this.rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) this.rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    protected int getStyleType() {
        return 1;
    }

    @Override
    public TextView getAdDescView() {
        return (TextView) this.rootView.findViewById(R.id.ad_des);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    /**
     * Shows the remaining countdown in the text view and hides it once the count drops below zero.
     */
    public static class CountdownUpdater extends com.telmeno.core.v1 {

        CountdownUpdater(final TextView textView) {
            super(textView);
        }

        @Override
        public void a(final int n) {
            // Each tick formats n into the HTML template and renders it. A negative n, for example
            // -1 after the count passes zero, also hides the view.
            final TextView textView = this.b();
            if (textView != null) {
                textView.setText(Html.fromHtml(String.format(StringDecoder.decode(""), n)));
            }
            if (n < 0) {
                AdViewUtils.hideView(textView);
            }
        }
    }
}

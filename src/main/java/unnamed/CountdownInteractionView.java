/*
 * Interstitial view for layout ssdk_interction_style_12. The constructor finds the bottom button,
 * countdown row and title image, and starts an endless scale pulse on the button. The handler made
 * in initCountdown writes the remaining time into the countdown text and, at zero, swaps the
 * countdown row for the title image. bindAdData puts the ad's button text on the pulsing button,
 * and the title, icon and mask views are null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.CountdownHandler;
import com.telmeno.core.R;

/**
 * 插屏样式 12：底部按钮循环缩放，倒计时结束后显示标题图
 */
public class CountdownInteractionView extends AdContainerView {
    private TextView bottomButton;
    private LinearLayout countdownLayout;
    private ImageView titleImage;
    public CountdownInteractionView(Context context, ViewGroup viewGroup){
        super(context,viewGroup);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        countdownLayout = rootView.findViewById(R.id.ll_countdown_title);
        titleImage = rootView.findViewById(R.id.scene_title_iv);
        // Scales between 90% and 100% around the view's centre. With REVERSE, INFINITE repeat and
        // 200 ms per pass, the button shrinks and grows continuously, one full pulse every 400 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);

        bottomButton.setAnimation(animation);
        animation.start();

    }




    @Override
    public int getBodyLayoutRes() {
        return R.layout.ssdk_interction_style_12;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getActionButton() {
        // Looks up the same id as bottomButton, so the action button and the pulsing bottom view
        // are one view.
        return rootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public ImageView getMaskView() {
        return null;
    }

    @Override
    public @NonNull View getBottomView() {
        return bottomButton;
    }

    @Override
    protected int getStyleType() {
        return 1;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getCountdownTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    protected void initCountdown(){
        TextView textView = getCountdownTextView();
        setCountdownHandler(new CountdownTextUpdater(textView));
    }
    /**
     * Inner, non-static class so that each tick can reach this view's countdownLayout and
     * titleImage.
     */
    private class CountdownTextUpdater extends CountdownHandler {
        CountdownTextUpdater(TextView textView) {
            super(textView);
        }

        @Override
        public void onCountdownTick(int millis) {
            TextView textView = getTextView();
            if (textView != null) {
                // A positive value is formatted into the countdown text; zero or below hides the
                // countdown row and shows the title image. Without a text view, nothing changes.
                if (millis > 0) {
                    textView.setText(String.format(TextResources.getText(""), millis));
                } else {
                    countdownLayout.setVisibility(View.GONE);
                    titleImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void bindAdData(NativeAdBase<?> adData) {
        super.bindAdData(adData);
        // A null adData still reaches the base bindAdData but leaves the button text unchanged.
        if(adData != null){
            bottomButton.setText(adData.getBtnText());
        }
    }


}

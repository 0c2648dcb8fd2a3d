/*
 * Compound view that plays a Lottie shake animation while attached and hides itself five seconds
 * after attach. onFinishInflate binds the child views and loads the animation, so the view must be
 * inflated from XML containing lottie_anim_view and tv_title. onAttachedToWindow starts playback,
 * schedules hideRunnable and waits for the first layout pass to shrink the view to fit.
 * onDetachedFromWindow cancels both the animation and the pending hide.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.sceneadsdk.R;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.DisplayUtils;
import unnamed.StringDecoder;

/**
 * 摇一摇动画控件
 */
public class ShakeView extends LinearLayout {

    private LottieAnimationView animationView;
    private TextView titleView;

    public ShakeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 控件小于设计尺寸（270x130dp）时，按宽高中较小的缩放比例整体缩小此控件。
     * @param width  当前抖动控件的宽
     * @param height 当前抖动控件的高
     */
    private void scaleToFit(int width, int height) {
        int defaultWidth = DisplayUtils.dpToPx(270f);
        int defaultHeight = DisplayUtils.dpToPx(130f);

        // Never scales up: a view at or above 270x130dp in both dimensions keeps its size.
        if (width >= defaultWidth && height >= defaultHeight) {
            return;
        }

        // Example: if dpToPx gives 810 and 390 and the view measures 540x390, scaleX is about
        // 0.667 and scaleY is 1.0. fitScale is then 0.667, and both axes shrink by the same factor
        // so the aspect ratio is kept.
        float scaleX = width / (defaultWidth * 1.0f);
        float scaleY = height / (defaultHeight * 1.0f);
        float fitScale = Math.min(scaleX, scaleY);

        String msg = StringDecoder.decode("") + scaleX + StringDecoder.decode("") + scaleY
                + StringDecoder.decode("") + fitScale;
        LogUtils.logd(StringDecoder.decode(""), msg);

        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        layoutParams.width = (int) (layoutParams.width * fitScale);
        layoutParams.height = (int) (layoutParams.height * fitScale);
        animationView.setLayoutParams(layoutParams);

        // The whole view is scaled on top of the animation's reduced layout size, so the
        // animation's drawn size is reduced by both factors.
        setScaleX(fitScale);
        setScaleY(fitScale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        //等布局完成后再取宽高，计算缩放比例
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first call, so scaling runs once per attach and does not
                // compound on later layout passes.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String msg = StringDecoder.decode("") + getMeasuredWidth()
                        + StringDecoder.decode("") + getMeasuredHeight();
                LogUtils.logd(StringDecoder.decode(""), msg);
                scaleToFit(getMeasuredWidth(), getMeasuredHeight());
            }
        });
        animationView.playAnimation();
        // Hides the view after 5000 ms. onDetachedFromWindow removes this callback, so it cannot
        // run for a detached view.
        ThreadUtils.postDelayed(hideRunnable, 5000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        animationView.cancelAnimation();
        ThreadUtils.removeCallbacks(hideRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        // Lookups happen here because child views exist only once inflation has finished. A layout
        // without these ids leaves the fields null, and the calls in onAttachedToWindow would then
        // fail.
        animationView = findViewById(R.id.lottie_anim_view);
        titleView = findViewById(R.id.tv_title);
        animationView.setAnimation(StringDecoder.decode(""));
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animationView.cancelAnimation();
            // Nothing in this class makes the view visible again, so code that reuses it must
            // restore visibility itself.
            setVisibility(GONE);
        }
    };
}

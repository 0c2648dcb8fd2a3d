/*
 * Robolectric test that inflates the shake layer into a 135×65 dp container and checks that it
 * shows at half scale with its Lottie animation width halved, then hides after 5000 ms of
 * main-looper time. Lottie's background loading is captured in a list during inflation and run
 * only once the view is attached, and the expected Lottie parse failure is caught so the layout
 * assertions can still run.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.sahfu.kdsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class ShakeViewTest {

    @Test
    public void shownScaledToFitAndHiddenAfterItsDelay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout small = new FrameLayout(activity);
        activity.setContentView(small, new FrameLayout.LayoutParams(DisplayUtils.dpToPx(135), DisplayUtils.dpToPx(65)));
        // the animation's asset name is hidden (empty): lottie can't load it, and its default failure
        // listener throws on the main thread once the load has failed; the load is held back until
        // the view listens for it
        List<Runnable> loads = new ArrayList<>();
        Executor lottieExecutor = LottieTask.EXECUTOR;
        // LottieTask.EXECUTOR is a static shared across the JVM, so it is swapped only around
        // inflation and restored in finally even if inflation throws.
        LottieTask.EXECUTOR = loads::add;
        ShakeView shake;
        try {
            shake = (ShakeView) LayoutInflater.from(activity).inflate(R.layout.ssdk_layout_shake_layer, small, false);
        } finally {
            LottieTask.EXECUTOR = lottieExecutor;
        }
        // Inflating with attachToRoot false leaves the size unset, so the 135×65 dp params are
        // applied before the view joins the container.
        shake.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dpToPx(135), DisplayUtils.dpToPx(65)));
        small.addView(shake);
        IllegalStateException lottieFailure = null;
        try {
            // Running the captured loads after addView means the view is attached when the failure
            // is delivered; idle then drains the callbacks they posted to the main looper.
            loads.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalStateException e) {
            lottieFailure = e;
        }
        // Had no failure been thrown, lottieFailure would stay null and this line would throw
        // NullPointerException instead of an assertion message.
        assertEquals("Unable to parse composition", lottieFailure.getMessage());

        assertEquals(View.VISIBLE, shake.getVisibility());
        assertEquals(0.5f, shake.getScaleX(), 0.01f);
        LottieAnimationView animation = shake.findViewById(R.id.lottie_anim_view);
        // Integer division: an odd dpToPx(100), such as 275 px, gives an expected width of 137.
        assertEquals(DisplayUtils.dpToPx(100) / 2, animation.getLayoutParams().width);

        // Advances the main looper's clock by 5000 ms so the delayed hide runs; Robolectric's
        // paused looper does not move time forward by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, shake.getVisibility());
        assertTrue(!animation.isAnimating());
    }
}

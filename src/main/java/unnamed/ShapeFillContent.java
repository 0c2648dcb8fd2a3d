/*
 * Fills the union of the paths that follow it in a Lottie shape group, using animated colour and
 * opacity. The constructor links those animations to the layer with this object as their listener.
 * setContents gathers the later PathContent siblings, getBounds and draw combine them, and
 * addValueCallback replaces animated values at runtime. invalidate asks the drawable to redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class ShapeFillContent implements DrawingContent, KeyPathElementContent,
    BaseKeyframeAnimation.AnimationListener {
    private final Path path = new Path();
    private final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
    private final String name;
    private final boolean hidden;
    /**
     * Holds only PathContent entries taken from contentsAfter; entries add up if setContents is
     * called more than once.
     */
    private final List<PathContent> contents = new ArrayList<>();

    private final LottieDrawable drawable;
    private final BaseLayer layer;

    /**
     * Both animations are null when either fill property is missing in the constructor.
     */
    @Nullable private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    @Nullable private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    @Nullable private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ShapeFillContent(LottieDrawable drawable, BaseLayer layer, ShapeFill fill) {
        this.layer = layer;
        name = fill.d();
        hidden = fill.f();
        this.drawable = drawable;
        // If either property is null, both animations stay null and the path's fill type is left
        // as it was, so no animation is handed to the layer.
        if (fill.b() == null || fill.e() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.c());

        colorAnimation = fill.b().a();
        // Adding this object as update listener lets animation changes reach invalidate.
        colorAnimation.addUpdateListener(this);
        layer.h(colorAnimation);

        opacityAnimation = fill.e().a();
        opacityAnimation.addUpdateListener(this);
        layer.h(opacityAnimation);
    }

    @Override public void invalidate() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            ContentModel content = contentsAfter.get(i);
            if (content instanceof PathContent) {
              contents.add((PathContent) content);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Properties are matched by identity against the LottieProperty constants; any other
        // property is ignored.
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // A null callback removes the colour filter. Otherwise a
            // ValueCallbackKeyframeAnimation wraps the callback and is registered like the other
            // animations.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.h(colorFilterAnimation);
            }
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath,
            int depth,
            List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The path is rebuilt on every call from the gathered contents, each transformed by
        // parentMatrix.
        path.reset();

        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }

        // For example, computed bounds of 0,0 to 10,10 become -1,-1 to 11,11.
        path.computeBounds(outBounds, false);
        // Grow the bounds by one on every side.
        outBounds.set(
            outBounds.left - 1,
            outBounds.top - 1,
            outBounds.right + 1,
            outBounds.bottom + 1);
    }

    @Override public native void draw(
            Canvas canvas, Matrix parentMatrix, int parentAlpha);

    @Override public String getName() {
        return name;
    }
}

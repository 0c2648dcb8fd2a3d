/*
 * Lottie path content for a shape driven by animated position and size. The constructor registers
 * both animations with the layer and listens to them, so every update invalidates the drawable.
 * processContents gathers simultaneous trim paths into a merger, and addValueCallback routes
 * property callbacks to the matching animation.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class TrimPathShape
        implements PathContent,KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final LottieDrawable drawable;
    private final com.airbnb.lottie.model.content.a_2 shape;

    private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    private final BaseKeyframeAnimation<?, PointF> positionAnimation;

    private final Path path = new Path();

    private boolean dirty;
    private TrimPathMerger trimPaths = new TrimPathMerger();

    public TrimPathShape(
            LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a_2 layer, com.airbnb.lottie.model.content.a_2 shape) {
        name = shape.b();
        drawable = lottieDrawable;
        positionAnimation = shape.d().a();
        sizeAnimation = shape.c().a();
        this.shape = shape;

        layer.h(positionAnimation);
        layer.h(sizeAnimation);
        // This object listens to both animations, so each value change reaches onValuesChanged and
        // triggers a redraw.
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
    }

    private void onGeometryChanged() {
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onValuesChanged() {
        onGeometryChanged();
    }

    @Override
    public void processContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
        // Scans only the contents before this shape and keeps trim paths of the SIMULTANEOUSLY
        // type; each kept trim path also notifies this object.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentModel content = contentsBefore.get(i);
            if (content instanceof TrimPathContent && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathContent trimPath = (TrimPathContent) content;
                this.trimPaths.addTrimPath(trimPath);
                trimPath.addListener(this);
            }
        }
    }

    @Override
    public void resolveKeyPath(
            com.airbnb.lottie.model.d keyPath, int depth, List<com.airbnb.lottie.model.d> accumulator, com.airbnb.lottie.model.d currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(
            T property, @Nullable LottieValueCallback<T> callback) {
        // Properties are matched by identity with j.g for position and j.j for size; any other
        // property is ignored.
        if (property == com.airbnb.lottie.j.g) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == com.airbnb.lottie.j.j) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }

    @Override
    public native Path getPath();

    @Override
    public String getName() {
        return name;
    }
}

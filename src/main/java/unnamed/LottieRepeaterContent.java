/*
 * Repeats the shape content that comes before it. setContentsFromIterator pulls those earlier
 * items out of the list into one ContentGroup, and getPath adds that group's path once per copy,
 * each through the transform matrix for its index plus offset. The constructor registers the
 * copies and offset animations and the transform on the layer, and their changes reach
 * onValueChanged, which invalidates the drawable. content is null until setContentsFromIterator
 * runs, so setContents, getBounds and getPath depend on it having run first; drawing is done by
 * the native g.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class LottieRepeaterContent implements DrawingContent, GreedyContent,
        KeyPathElementContent, PathContent, BaseKeyframeAnimation.AnimationListener {
    /**
     * Reused by every getPath call, so the returned Path is overwritten on the next call.
     */
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();

    private final LottieDrawable lottieDrawable;
    private final com.airbnb.lottie.model.layer.a_2 layer;
    private final String name;
    private final boolean hidden;

    private final BaseKeyframeAnimation<Float, Float> copies;
    private final BaseKeyframeAnimation<Float, Float> offset;
    private final TransformKeyframeAnimation transform;

    private ContentGroup content;

    public LottieRepeaterContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a_2 layer, com.airbnb.lottie.model.content.g repeater) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        this.name = repeater.c();
        this.hidden = repeater.f();

        copies = repeater.b().a();
        // Each animation is handed to the layer through h and then listened to, so any change
        // triggers a redraw.
        layer.h(copies);
        copies.addUpdateListener(this);

        offset = repeater.d().a();
        layer.h(offset);
        offset.addUpdateListener(this);

        transform = repeater.e().b();
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void onValueChanged() {
        // A change to copies, offset or transform invalidates the whole drawable.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
        content.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Transform properties are tried first; of the rest, only j.q and j.r are handled,
        // compared by identity, and any other property is ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }

        if (property == com.airbnb.lottie.j.q) {
            copies.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == com.airbnb.lottie.j.r) {
            offset.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public void resolveKeyPath(com.airbnb.lottie.model.d keyPath, int depth, List<com.airbnb.lottie.model.d> accumulator,
                               com.airbnb.lottie.model.d currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public native void g(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        content.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void setContentsFromIterator(ListIterator<ContentModel> iterator) {
        if (content != null) {
            // We are already wrapping something. This only needs to be done once.
            return;
        }
        // Advance the iterator to the current item.
        while (iterator.hasPrevious() && iterator.previous() != this) {
        }
        // Then collect and remove all previous items.
        List<ContentModel> precedingContent = new ArrayList<>();
        // Each earlier item is removed from the caller's list as it is collected, so afterwards it
        // lives only in the group.
        while (iterator.hasPrevious()) {
            precedingContent.add(iterator.previous());

            iterator.remove();
        }
        // Now that has all the preceding content, reverse them to put it back in the right order.
        Collections.reverse(precedingContent);

        // The group is always named "Repeater", while getName still returns the repeater's own
        // name.
        content = new ContentGroup(lottieDrawable, layer, "Repeater", hidden, precedingContent, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        Path src = content.getPath();
        path.reset();
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        // Fractional copies are truncated, and copies are added from the highest index down. For
        // example, copies 3.7 and offset 0.5 give i = 2, 1, 0 and matrices for 2.5, 1.5 and 0.5;
        // copies below 1 give an empty path.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(this.transform.getMatrixForRepeater(i + offset));
            path.addPath(src, matrix);
        }
        return path;
    }
}

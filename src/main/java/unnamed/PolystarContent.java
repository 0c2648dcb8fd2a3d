/*
 * Supplies a cached Path for an animated star or polygon in a Lottie drawing. The constructor
 * takes the keyframe animations from the shape model, passes each one to baseLayer.h and listens
 * to it. Any value change clears the cache and invalidates the drawable, so getPath rebuilds the
 * path on its next call. applyContents collects the simultaneous trim paths placed before this
 * shape, and getPath applies them after the outline is built. setValueCallback lets a caller
 * override single animated properties.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.content.PolystarShape.Type;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class PolystarContent implements AnimationListener,
		KeyPathElementContent,
		BaseKeyframeAnimation.AnimationListener {
	private final Path path = new Path();
	/**
	 * When true, getPath returns the reset, empty path without building an outline.
	 */
	private final boolean closedShape;

	private final LottieDrawable lottieDrawable;
	private final BaseKeyframeAnimation<?, Float> points;
	private final BaseKeyframeAnimation<?, PointF> position;
	private final BaseKeyframeAnimation<?, Float> rotation;
	private final BaseKeyframeAnimation<?, Float> outerRadius;
	private final BaseKeyframeAnimation<?, Float> outerRoundness;

	@Nullable
	private final BaseKeyframeAnimation<?, Float> innerRadius;
	@Nullable // Only some Types have inner roundedness.
	private final BaseKeyframeAnimation<?, Float> innerRoundness;

	private final String name;
	private final Type shapeType;

	/**
	 * Filled by applyContents and applied to the outline at the end of every rebuild in getPath.
	 */
	private TrimPathMerger trimPathsContent = new TrimPathMerger();
	/**
	 * Cleared by invalidate on any animation change and set again once getPath has rebuilt the
	 * path.
	 */
	private boolean pathCached;

	public PolystarContent(LottieDrawable lottieDrawable,
			com.airbnb.lottie.model.layer.a_2 baseLayer,
			PolystarShape polystarShape) {
		this.lottieDrawable = lottieDrawable;
		name = polystarShape.d();
		shapeType = polystarShape.j();
		closedShape = polystarShape.k();

		points = polystarShape.g().a();
		position = polystarShape.h().a();
		rotation = polystarShape.i().a();
		outerRadius = polystarShape.e().a();
		outerRoundness = polystarShape.f().a();
		// Only some Types have inner radius/roundness.
		if (shapeType == Type.STAR) {
			innerRadius = polystarShape.b().a();
			innerRoundness = polystarShape.c().a();
		} else {
			innerRadius = null;
			innerRoundness = null;
		}

		baseLayer.h(points);
		baseLayer.h(position);
		baseLayer.h(rotation);
		baseLayer.h(outerRadius);
		baseLayer.h(outerRoundness);
		if (shapeType == Type.STAR) {
			baseLayer.h(innerRadius);
			baseLayer.h(innerRoundness);
		}

		// Every animation reports to onValueChanged, so a change in any of them forces a rebuild.
		points.addUpdateListener(this);
		position.addUpdateListener(this);
		rotation.addUpdateListener(this);
		outerRadius.addUpdateListener(this);
		outerRoundness.addUpdateListener(this);
		if (shapeType == Type.STAR) {
			innerRadius.addUpdateListener(this);
			innerRoundness.addUpdateListener(this);
		}
	}

	private void invalidate() {
		pathCached = false;
		lottieDrawable.invalidateSelf();
	}

	@Override
	public void onValueChanged() {
		invalidate();
	}

	@Override
	public void applyContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
		// Only contents before this one are scanned, and only SIMULTANEOUSLY trims are kept; this
		// object also registers as each trim's listener.
		for (int i = 0; i < contentsBefore.size(); i++) {
			ContentModel content = contentsBefore.get(i);
			if (content instanceof TrimPathContent) {
				TrimPathContent trimPath = (TrimPathContent) content;
				if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
					trimPathsContent.addTrimPath(trimPath);
					trimPath.addListener(this);
				}
			}
		}
	}

	@SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
	@Override
	public <T> void setValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
		// Properties are matched by identity. An inner property is ignored when this shape has no
		// inner animations, and an unknown property is ignored too.
		if (property == com.airbnb.lottie.j.s) {
			points.setValueCallback((LottieValueCallback<Float>) callback);
		} else if (property == com.airbnb.lottie.j.t) {
			rotation.setValueCallback((LottieValueCallback<Float>) callback);
		} else if (property == com.airbnb.lottie.j.j) {
			position.setValueCallback((LottieValueCallback<PointF>) callback);
		} else if (property == com.airbnb.lottie.j.u && innerRadius != null) {
			innerRadius.setValueCallback((LottieValueCallback<Float>) callback);
		} else if (property == com.airbnb.lottie.j.v) {
			outerRadius.setValueCallback((LottieValueCallback<Float>) callback);
		} else if (property == com.airbnb.lottie.j.w && innerRoundness != null) {
			innerRoundness.setValueCallback((LottieValueCallback<Float>) callback);
		} else if (property == com.airbnb.lottie.j.x) {
			outerRoundness.setValueCallback((LottieValueCallback<Float>) callback);
		}
	}

	@Override
	public void resolveKeyPath(
			com.airbnb.lottie.model.d keyPath, int depth, List<com.airbnb.lottie.model.d> accumulator,
			com.airbnb.lottie.model.d currentPartialKeyPath) {
		ContentResolver.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Path getPath() {
		if (pathCached) {
			return path;
		}

		// The shared Path is reset before rebuilding so that no segments from the last frame
		// remain.
		path.reset();

		if (closedShape) {
			pathCached = true;
			return path;
		}

		// A type other than STAR or POLYGON adds nothing here, so only the close and trim steps
		// below run.
		switch (shapeType) {
			case STAR:
				h();
				break;
			case POLYGON:
				f();
				break;
		}

		// The path is closed before trimming, so the trim works on the complete closed outline.
		path.close();
		trimPathsContent.apply(path);

		pathCached = true;
		return path;
	}

	private native void h();

	private native void f();
}

/*
 * Static checks on animatable transform properties. Each one reports whether a property is absent
 * or is a single static keyframe at a neutral value: a zero point, a zero float, or a scale of 1
 * by 1. Every check treats null as neutral, and it reads the first keyframe only once isStatic()
 * holds, so an animated property never counts as neutral.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class KeyframeValidator {
    private static JsonReader.Options NAMES_OPTIONS = JsonReader.Options.of("", "", "", "", "", "", "", "", "", "");
    private static JsonReader.Options SINGLE_NAME_OPTIONS = JsonReader.Options.of("");

    private static boolean isZeroPosition(PointAnimatable transform) {
        return transform == null || (transform.isStatic() && ((PointF)((Keyframe)transform.getKeyframes().get(0)).value).equals(0.0F, 0.0F));
    }

    private static boolean isZeroPositionAnimation(AnimatableValue<PointF, PointF> position) {
        // A SplitPointAnimatable never counts as a zero position, even when it is static and at
        // the origin.
        return position == null || (!(position instanceof SplitPointAnimatable) && position.isStatic() && ((PointF)((Keyframe)position.getKeyframes().get(0)).value).equals(0.0F, 0.0F));
    }

    private static boolean isZeroFloat(FloatAnimatable property) {
        // The float comparison is exact: -0.0f counts as zero because -0.0f == 0.0f, but a value
        // like 0.0001f does not.
        return property == null || (property.isStatic() && ((Float)((Keyframe)property.getKeyframes().get(0)).value).floatValue() == 0.0F);
    }

    private static boolean isIdentityScale(ScaleAnimatable value) {
        // Identity means the first keyframe's ScaleXY matches 1,1; a null scale is treated as
        // identity.
        return value == null || (value.isStatic() && ((ScaleXY)((Keyframe)value.getKeyframes().get(0)).value).matches(1.0F, 1.0F));
    }

    private static boolean isZeroOpacity(FloatAnimatable value) {
        return value == null || (value.isStatic() && ((Float)((Keyframe)value.getKeyframes().get(0)).value).floatValue() == 0.0F);
    }

    private static boolean isZeroRotation(FloatAnimatable value) {
        return value == null || (value.isStatic() && ((Float)((Keyframe)value.getKeyframes().get(0)).value).floatValue() == 0.0F);
    }

    public static native TransformAnimatable g(JsonReader reader, com.airbnb.lottie.d composition) throws IOException;
}

/*
 * Colour helpers for moving channel values between gamma-encoded sRGB and linear light, with a
 * native method that takes a progress value and a start and end colour.
 */
package unnamed;

public class GammaColorUtils {

    /**
     * 将RGB色值转换为线性空间浮点数
     */
    private static float toLinear(float colorChannel) {
        // The two branches meet at 0.04045, which maps to about 0.0031308, the same threshold
        // toGamma uses, so the two conversions invert each other.
        if (colorChannel <= 0.04045f) {
            return colorChannel / 12.92f;
        } else {
            return (float) Math.pow((colorChannel + 0.055f) / 1.055f, 2.4f);
        }
    }

    /**
     * 将线性空间浮点数转换回伽马空间RGB色值
     */
    private static float toGamma(float linearChannel) {
        if (linearChannel <= 0.0031308f) {
            return linearChannel * 12.92f;
        } else {
            return (float) (1.055f * (Math.pow(linearChannel, 1.f / 2.4f)) - 0.055f);
        }
    }

    public static native int c(float progress, int startColor, int endColor);
}

/*
 * Builds a GradientDrawable with the same radius on all four corners. It is either filled with the
 * color and has no border, or is transparent with a border of borderWidth in that color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;

public class RoundedBackgroundFactory {

    public static GradientDrawable createRoundedBackground(int cornerRadius, int color, boolean isSolidColor, int borderWidth) {
        float[] radii = new float[8];
        // The eight entries are the x and y radii of the four corners, so every corner gets
        // cornerRadius.
        Arrays.fill(radii, cornerRadius);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);  // 设置圆角
        drawable.setColor(isSolidColor ? color : Color.TRANSPARENT);  // 设置背景色
        drawable.setStroke(isSolidColor ? 0 : borderWidth, color);  // 设置边框

        return drawable;
    }
}

/*
 * Converts between dp and pixels using the system display density, which is read once at class
 * load and stays 1.0 if no Resources are available.
 */
package unnamed;

import android.content.res.Resources;

public class DisplayUtils {
    private static float density = 1.0f;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }
}

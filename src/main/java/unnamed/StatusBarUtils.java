/*
 * Static status bar helpers that measure its height, size a view to it, and colour it or make it
 * translucent depending on the Android version. getStatusBarHeight tries three sources in turn and
 * caches the first positive result in a static field, which setViewHeightToStatusBar reads.
 * setStatusBarColor chooses the path for the running API level, and setTranslucentStatus builds on
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/*
    状态栏着色工具
 */
public class StatusBarUtils {

    /**
     * Shared by all callers: a value of 0 means it has not been measured yet, and once it is
     * positive it is returned without measuring again.
     */
    private static int cachedStatusBarHeight;

    private static int getStatusBarResourceHeight(Resources resources) {
        int resourceId = resources.getIdentifier(TextResources.getText(""), TextResources.getText(""), TextResources.getText(""));
        // Stays -1 when the identifier lookup returns 0, letting the caller fall through to the
        // default.
        int result = -1;

        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);

        }

        return result;
    }

    private static int defaultStatusBarHeight() {
        // The fallback height is 36 dp converted to pixels.
        return DisplayUtils.dpToPx(36);
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int oriVis = decor.getSystemUiVisibility();
            // OR-ing keeps the existing flags and only adds dark status bar icons; this needs API
            // 23.
            int newVis = oriVis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(newVis);
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        if (resources == null) {
            // Null resources return the fallback without touching the cache.
            return defaultStatusBarHeight();
        }
        if (cachedStatusBarHeight <= 0) {
            try {
                // First source: a class and a field named by TextResources strings are read by
                // reflection, the field value is parsed as a resource id, and that resource's
                // pixel size is taken. Any exception leaves the cache unchanged.
                Class<?> clazz = Class.forName(TextResources.getText(""));
                Object object = clazz.newInstance();
                cachedStatusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(clazz.getField(TextResources.getText("")).get(object).toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Second source, tried when reflection gave no positive height.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarResourceHeight(resources);
        }

        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = defaultStatusBarHeight();
        }

        return cachedStatusBarHeight;
    }

    public static void setViewHeightToStatusBar(Context context, View topView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            // 获取statusbar高度
            int statusBarHeight = getStatusBarHeight(context.getResources());

            // A view without layout params is left unchanged, and below KitKat nothing is done.
            if (params != null) {
                params.height = statusBarHeight;
                topView.setLayoutParams(params);
            }
        }

    }

    public static void setStatusBarColor(@NonNull Activity activity, boolean isNeedSetLightStatusBar, int lollipopColor, int kitkatColor) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag and laying out under the bar lets the window draw the
            // bar colour itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // From API 23 lollipopColor is used and light icons are optional; on API 21–22
            // kitkatColor is used and isNeedSetLightStatusBar is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                window.setStatusBarColor(lollipopColor);
                if (isNeedSetLightStatusBar) {
                    setLightStatusBar(activity);
                }
            } else {
                window.setStatusBarColor(kitkatColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat can only make the bar translucent, so a StatusBarTintManager paints
            // kitkatColor behind it; its exceptions are swallowed.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            try {
                StatusBarTintManager tintManager = new StatusBarTintManager(activity);
                tintManager.setStatusVisible(true);
                tintManager.setColor(kitkatColor);
            } catch (Exception e) {

            }
        }
    }

    // 设置状态栏文字颜色是否为白色色
    public static void setTranslucentStatus(Activity activity, boolean darkMode) {
        if (activity == null) {
            return;
        }
        // When darkMode is false: on API 23+ the colour is transparent with dark icons, and on
        // older versions it is 0x33000000, black at alpha 0x33 out of 0xFF. When darkMode is true,
        // 0 is passed for both colours.
        setStatusBarColor(activity, !darkMode, 0, !darkMode ? 0x33000000 : 0);
    }

    public static void setTranslucentWindowFlags(Window window) {
        // Before KitKat there is no translucent status flag, so the window goes fullscreen
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

/*
 * Adds coloured overlay views behind a translucent status bar and navigation bar. The constructor
 * reads whether the theme or the window flags make each bar translucent and builds a
 * SystemBarConfig with the bar sizes. It drops the navigation tint when no navigation bar height
 * is found, then adds a tint view to the decor view for each translucent bar, hidden and in
 * translucent black. The colour and visibility setters act only on bars that received a tint view.
 * SystemBarConfig reads sizes from system dimension resources by name, and the static ROM value
 * can force the navigation bar on or off.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.lang.reflect.Method;

public class StatusBarTintManager {

    /**
     * Built once in the constructor, so the sizes reflect the orientation and display at that
     * time.
     */
    private final SystemBarConfig config;
    /**
     * True when the theme attribute or the window flag asks for a translucent status bar. A status
     * tint view exists only when this is true.
     */
    private boolean translucentStatus;
    /**
     * Set the same way for the navigation bar, and also cleared when SystemBarConfig finds no
     * navigation bar.
     */
    private boolean translucentNavigation;
    private View statusTintView;
    private View navTintView;
    private boolean visible;
    private static String romProperty = null;

    // Looks up a ROM value by reflection; stays null when the lookup fails
    static {
        // Before KitKat nothing is looked up, so romProperty stays null and hasNavBarOverride
        // relies on the resource value alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Class<?> clazz = null;
            try {
                clazz = Class.forName(StringDecoder.decode(""));
            } catch (Throwable th) {
                romProperty = null;
            }
            if (clazz != null) {
                String methodName = StringDecoder.decode("");
                try {
                    Method method = clazz.getDeclaredMethod(methodName, String.class);
                    method.setAccessible(true);
                    romProperty = (String) method.invoke(null, StringDecoder.decode(""));
                } catch (Throwable th) {
                    romProperty = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Indexes 0 and 1 follow the order of the two attributes in the array, and a missing
            // attribute reads as false. Recycling in finally releases the array even if a read
            // throws.
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation});
            try {
                translucentStatus = typedArray.getBoolean(0, false);
                translucentNavigation = typedArray.getBoolean(1, false);
            } finally {
                typedArray.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // The window flags can turn translucency on but never off, so either source is enough.
            if ((bits & winParams.flags) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }
        }

        // SystemBarConfig receives the flags before the navigation bar check below, so it sees the
        // original flag even when no navigation bar turns out to exist.
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);

        // A navigation bar height of zero means no navigation tint view is made, and
        // setNavigationColor becomes a no-op.
        if (!config.hasNavBar()) {
            translucentNavigation = false;
        }

        // The status tint is added after translucentNavigation is final, because addStatusTint
        // reads it to leave room on the right.
        if (translucentStatus) {
            addStatusTint(activity, decorViewGroup);
        }
        if (translucentNavigation) {
            addNavigationTint(activity, decorViewGroup);
        }
    }

    private void addNavigationTint(Context context, ViewGroup decorViewGroup) {
        navTintView = new View(context);
        LayoutParams lp;
        // When isLargeScreen is true, the tint spans the full width at the bottom with the
        // navigation bar height. Otherwise it is a full-height strip on the right with the
        // navigation bar width.
        if (config.isLargeScreen()) {
            lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp = new LayoutParams(config.getNavBarWidth(), LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT;
        }
        navTintView.setLayoutParams(lp);
        // 0x99000000 is black with alpha 0x99, which is 153 of 255, or about 60% opaque.
        navTintView.setBackgroundColor(0x99000000);
        navTintView.setVisibility(View.GONE);
        decorViewGroup.addView(navTintView);
    }

    private void addStatusTint(Context context, ViewGroup decorViewGroup) {
        statusTintView = new View(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        lp.gravity = Gravity.TOP;
        // In the right-strip case, the status tint stops short by the navigation bar width so the
        // two tints do not overlap at the top right.
        if (translucentNavigation && !config.isLargeScreen()) {
            lp.rightMargin = config.getNavBarWidth();
        }
        statusTintView.setLayoutParams(lp);
        statusTintView.setBackgroundColor(0x99000000);
        // Stays hidden until setStatusVisible(true) is called.
        statusTintView.setVisibility(View.GONE);
        decorViewGroup.addView(statusTintView);
    }

    public void setNavigationColor(int color) {
        // navTintView is created only when translucentNavigation is true, so this guard also keeps
        // the call off a null view.
        if (translucentNavigation) {
            navTintView.setBackgroundColor(color);
        }
    }

    public void setStatusColor(int color) {
        if (translucentStatus) {
            statusTintView.setBackgroundColor(color);
        }
    }

    public void setStatusVisible(boolean visible) {
        // The flag is stored even when there is no status tint view.
        this.visible = visible;
        if (translucentStatus) {
            statusTintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the status bar first, then the navigation bar. Each is skipped for a bar that is not
     * translucent.
     */
    public void setColor(int color) {
        setStatusColor(color);
        setNavigationColor(color);
    }

    public static class SystemBarConfig {

        /**
         * Resource names read from StringDecoder when the class loads and later passed to
         * getIdentifier.
         */
        private static final String statusBarKey = StringDecoder.decode("");
        private static final String navBarLandKey = StringDecoder.decode("");
        private static final String navBarPortKey = StringDecoder.decode("");
        private static final String navBarWidthKey = StringDecoder.decode("");
        private static final String showNavBarKey = StringDecoder.decode("");

        private final boolean isPortrait;
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean translucentStatusFlag;
        private final boolean translucentNavFlag;


        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readActionBarHeight(Context context) {
            int height = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
                // Converts the theme's action bar size to pixels. The value stays 0 below Ice
                // Cream Sandwich.
                height = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
            }
            return height;
        }

        private int readDimensionByName(Resources res, String key) {
            int dimension = 0;
            int resourceId = res.getIdentifier(key, StringDecoder.decode(""),
                StringDecoder.decode(""));
            // getIdentifier returns 0 when no resource has that name, in which case the dimension
            // stays 0.
            if (resourceId > 0) {
                dimension = res.getDimensionPixelSize(resourceId);
            }
            return dimension;
        }


        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The height is read only when a navigation bar is reported. In portrait the key
                // is navBarLandKey, otherwise navBarPortKey.
                if (hasNavBarOverride(context)) {
                    result = readDimensionByName(res, isPortrait ? navBarLandKey : navBarPortKey);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The width is likewise read only when a navigation bar is reported.
                if (hasNavBarOverride(context)) {
                    result = readDimensionByName(res, navBarWidthKey);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean hasNavBarOverride(Context context) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(showNavBarKey, StringDecoder.decode(""), StringDecoder.decode(""));
            // When the show-nav-bar resource exists, its value is used unless romProperty matches
            // one of two decoded values, which force the result to false or to true.
            if (resourceId != 0) {
                boolean hasNav = res.getBoolean(resourceId);
                if (StringDecoder.decode("").equals(romProperty)) {
                    hasNav = false;
                } else if (StringDecoder.decode("").equals(romProperty)) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                // Without that resource, a device with no permanent menu key is taken to have a
                // navigation bar.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }


        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public boolean hasNavBar() {
            return hasNavBar;
        }

        public boolean isLargeScreen() {
            // True for a smallest width of 600 dp or more, or in portrait regardless of size. The
            // navigation tint uses it to choose a bottom bar over a right-side strip.
            return smallestWidthDp >= 600 || isPortrait;
        }

        private SystemBarConfig(Activity activity, boolean isTranslucentStatus, boolean isTranslucentNav) {
            Resources res = activity.getResources();
            // Orientation is read before the navigation bar sizes because readNavBarHeight depends
            // on isPortrait.
            isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = computeSmallestWidthDp(activity);
            statusBarHeight = readDimensionByName(res, StringDecoder.decode(""));
            actionBarHeight = readActionBarHeight(activity);
            navBarHeight = readNavBarHeight(activity);
            navBarWidth = readNavBarWidth(activity);
            // A navigation bar counts as present only when its height is positive, so a missing
            // height resource counts as no bar.
            hasNavBar = navBarHeight > 0;
            translucentStatusFlag = isTranslucentStatus;
            translucentNavFlag = isTranslucentNav;
        }
    }
}

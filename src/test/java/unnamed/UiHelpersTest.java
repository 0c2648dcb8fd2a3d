/*
 * Robolectric tests drive the UI helpers against a real Activity whose content is a bare
 * FrameLayout, built fresh in each test. They check only visible effects: a decor-view flag and a
 * tint view for the status bar, drawable colors and radii, a dialog's back handling, a unit round
 * trip, the clipboard, date text, a URI path and a parcel round trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    /**
     * setup() takes the activity through create, start and resume, and setContentView gives its
     * window a content view before any helper touches it.
     */
    private Activity activityWithContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    @Test
    public void statusBarHelpersChangeTheWindow() {
        Activity activity = activityWithContent();
        StatusBarUtils.setLightStatusBar(activity);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // the status bar's dimension is looked up by hidden names: the default height stands
        assertEquals(DisplayUtils.dpToPx(36), StatusBarUtils.getStatusBarHeight(null));

        // The translucent flag is set before the StatusBarTintManager is built, which is the order
        // this test relies on before expecting a visible tint view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarTintManager tint = new StatusBarTintManager(activity);
        tint.setStatusVisible(true);
        tint.setColor(Color.RED);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // The tint view is taken as the decor view's last child, so this holds only if the manager
        // appends it after every other decor child.
        View tintView = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(View.VISIBLE, tintView.getVisibility());

        KeyboardResizeHelper keyboard = new KeyboardResizeHelper(activity);
        // Nothing is asserted here: release() only has to complete without throwing.
        keyboard.release();
    }

    @Test
    public void drawablesDialogsAndUnits() {
        Activity activity = activityWithContent();
        GradientDrawable solid = RoundedBackgroundFactory.createRoundedBackground(8, Color.BLUE, true, 2);
        assertEquals(Color.BLUE, solid.getColor().getDefaultColor());
        GradientDrawable outline = RoundedBackgroundFactory.createRoundedBackground(8, Color.BLUE, false, 2);
        assertEquals(Color.TRANSPARENT, outline.getColor().getDefaultColor());
        // Index 0 of the eight per-corner values is the top-left x radius, and it must equal the 8
        // passed in.
        assertEquals(8f, outline.getCornerRadii()[0], 0f);

        AlertDialog dialog = DialogFactory.createProgressDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog is still showing after back is pressed, so the test expects a dialog that
        // back cannot cancel.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Converting 10 dp to px and back must give 10 again, so any rounding in the two
        // conversions has to cancel out.
        assertEquals(DisplayUtils.pxToDp(DisplayUtils.dpToPx(10)), 10);
    }

    @Test
    public void clipboardDatesUrisAndParcels() {
        Activity activity = activityWithContent();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardUtils.copyText(activity, "code");
        // the clipboard service is looked up by a hidden name: nothing is copied
        assertFalse(clipboard.hasPrimaryClip());

        // With UTC as the default zone, 86,400,000 ms (exactly one day after the epoch) formats as
        // 1970-01-02 whatever the host's zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("1970-01-02", DateFormatCache.formatDate(86_400_000L, "yyyy-MM-dd"));
        // A null pattern gives an empty string, not an exception.
        assertEquals("", DateFormatCache.formatDate(0, null));

        assertNull(UriPathUtils.getPath(activity, Uri.parse("file:///sdcard/a.png")));

        Parcel parcel = Parcel.obtain();
        new ParcelableMap().writeToParcel(parcel, 0);
        // Rewinding to position 0 makes createFromParcel read the bytes that writeToParcel just
        // wrote.
        parcel.setDataPosition(0);
        // A fresh ParcelableMap survives the round trip with its list map still null.
        assertNull(ParcelableMap.CREATOR.createFromParcel(parcel).getListMap());
        parcel.recycle();
    }
}

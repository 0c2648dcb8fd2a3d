/*
 * Resizes the activity's content view to the visible window area when the keyboard is open, and
 * back to full height when it closes. The constructor attaches a global-layout listener to the
 * first child of the content frame. On each layout pass, adjustLayout compares the visible display
 * height with the frame's measured height. It then writes a new height into that child's layout
 * params and requests a layout. After release, no further resizing happens.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    private final FrameLayout   contentFrame;
    private View                contentChild;
    private int                 lastVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * The content frame must already hold a child whose layout params are
     * FrameLayout.LayoutParams. Otherwise getChildAt(0) is null or the cast fails.
     */
    public KeyboardResizeHelper(Activity activity) {
        contentFrame = activity.findViewById(android.R.id.content);
        contentChild = contentFrame.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private int getVisibleHeight(){
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        // Height of the window area left visible, taken from the visible display frame, which
        // shrinks when the keyboard covers part of the window.
        return  rect.bottom - rect.top;
    }

    private void adjustLayout(){
        int visibleHeight = getVisibleHeight();
        // Returning when nothing changed keeps the requestLayout below from retriggering this
        // listener endlessly.
        if(visibleHeight == lastVisibleHeight){
            return;
        }
        int requireHeight = contentFrame.getMeasuredHeight();
        int diff = requireHeight - visibleHeight;
        // The keyboard counts as shown when more than a quarter of the frame is hidden. With a
        // 2000 px frame and 1200 px visible, diff is 800, which exceeds 500, so the child is set
        // to 1200 px, plus the status bar height on KitKat and later. A 100 px gap stays under 500
        // and restores 2000 px.
        if(diff > requireHeight/4) {
            //Check if the keyboard is shown.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentLayoutParams.height = requireHeight - diff + StatusBarUtils.getStatusBarHeight(contentFrame.getResources());
            }else {
                contentLayoutParams.height = requireHeight - diff;
            }
        }else {
            // keyboard probably just became hidden;
            contentLayoutParams.height = requireHeight;
        }
        contentChild.requestLayout();//Make sure the view can be redrawn;
        lastVisibleHeight = visibleHeight;
    }

    public void release() {
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}

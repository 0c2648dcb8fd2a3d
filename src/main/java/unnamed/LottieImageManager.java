/*
 * Holds the image assets of a Lottie drawable and the context needed to load them. It uses the
 * context only when the drawable's callback is a View; otherwise it works with an empty asset map
 * and no context or delegate. Bitmap updates to asset entries are serialized on one lock shared by
 * all instances. hasSameContext lets a caller tell whether this manager can be reused for another
 * context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class LottieImageManager {
    /**
     * Static, so updates from every manager instance are serialized against each other.
     */
    private static final Object lock = new Object();

    private final Context context;
    private final Map<String, com.airbnb.lottie.f> imageAssets;
    private String imageAssetsFolder;
    @Nullable
    private com.airbnb.lottie.b delegate;

    public LottieImageManager(Drawable.Callback callback, String imageAssetsFolder, com.airbnb.lottie.b delegate,
            Map<String, com.airbnb.lottie.f> imageAssets) {
        this.imageAssetsFolder = imageAssetsFolder;
        // If the last character of the folder is not '/', then add it.
        if (!TextUtils.isEmpty(this.imageAssetsFolder)
                && this.imageAssetsFolder.charAt(this.imageAssetsFolder.length() - 1) != '/') {
            this.imageAssetsFolder += '/';
        }

        // Without a View there is no context. The caller's map is replaced by an empty one and the
        // delegate is not set, so it stays null.
        if (!(callback instanceof View)) {
            Logger2.warn("LottieDrawable must be inside of a view for images to work.");
            context = null;
            this.imageAssets = new HashMap<>();
            return;
        }

        context = ((View) callback).getContext();
        this.imageAssets = imageAssets;
        setDelegate(delegate);
    }

    @Nullable
    public native Bitmap a(String id);

    private Bitmap updateBitmap(String id, @Nullable Bitmap bitmap) {
        synchronized (lock) {
            // Hands the bitmap to the entry stored under id and returns that same bitmap; an id
            // with no entry throws NullPointerException.
            imageAssets.get(id).f(bitmap);
            return bitmap;
        }
    }

    public boolean hasSameContext(Context context) {
        // Two null contexts count as the same; a manager with a context never matches a null
        // argument.
        return (context == null && this.context == null) || (this.context != null && this.context.equals(context));
    }

    public void setDelegate(@Nullable com.airbnb.lottie.b newDelegate) {
        delegate = newDelegate;
    }
}

/*
 * Contract for a String-keyed bitmap store with get, put, remove and key listing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {

    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);

    Bitmap remove(String key);

    Collection<String> keys();
}

/*
 * Callback reporting one image's load progress for its view as current out of total.
 */
package unnamed;

import android.view.View;

public interface ImageLoadProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}

// Stand-in for the uploader of the UROI ad-attribution SDK, which isn't served: it writes each event to the log.
package unnamed;

import android.util.Log;

public class UroiUploader {

    public static void upload(UroiAdEvent event) {
        Log.i("UroiUploader", String.valueOf(event));
    }
}

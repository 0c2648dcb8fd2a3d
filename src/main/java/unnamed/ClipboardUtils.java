/*
 * Copies a string to the system clipboard as a plain-text clip, with the service name and clip
 * label taken from TextResources.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板
 */

public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(TextResources.getText(""));
        ClipData clip = ClipData.newPlainText(TextResources.getText(""), text);
        // When getSystemService returns null, the copy is silently skipped.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }
}

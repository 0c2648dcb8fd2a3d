/*
 * Builds a ProgressDialog that the user cannot dismiss with back, returned typed as AlertDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import android.app.ProgressDialog;

public class DialogFactory {
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog progress = new ProgressDialog(context);
        progress.setCancelable(false);
        return progress;
    }
}

// Stand-in for the RxPermissions library (not served), over the served RxJava 3. h() checks a permission
// for real; n() asks the system for the permissions and answers with whether they are granted now.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Is the permission granted? */
    public boolean h(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests the permissions; emits whether all of them are granted. */
    public Observable<Boolean> n(String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        // Unlike RxPermissions, which emits after the user answers the dialog, this checks the
        // grants on subscription, so it may emit false before any answer.
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!h(permission)) {
                    return false;
                }
            }
            return true;
        });
    }
}

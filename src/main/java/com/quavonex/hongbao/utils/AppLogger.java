/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.quavonex.hongbao.utils;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "hongbao";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}

/*
 * Wraps System.currentTimeMillis so callers read wall-clock time through one method.
 */
package com.telmeno.core.base.utils;

public class TimeCompat {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

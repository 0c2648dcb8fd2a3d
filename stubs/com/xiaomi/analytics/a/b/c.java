// Stand-in for an obfuscated class of an analytics SDK (not served): it hands out the application context.
package com.xiaomi.analytics.a.b;

import android.content.Context;

public class c {

    public static Context g(Context context) {
        return context.getApplicationContext();
    }
}

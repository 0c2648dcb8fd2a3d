// Stand-in for the shuzilm device-id SDK (not served). The real SDK reads the device's ids from the
// device; there is none here, so it answers every lookup with no id (null).
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler(null);
    }
}

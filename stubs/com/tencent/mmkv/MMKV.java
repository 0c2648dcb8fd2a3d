// Stand-in for Tencent's MMKV: the served library stores through a native library built for Android,
// which can't load on the JVM. This one hands out one store for each id.
package com.tencent.mmkv;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    /**
     * Unlike MMKV, which keeps each id's store in files under its root directory, this stub keeps
     * its stores only in memory.
     */
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static String rootDir;

    private MMKV() {
    }

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = stores.get(mmapID);
        if (kv == null) {
            kv = new MMKV();
            stores.put(mmapID, kv);
        }
        return kv;
    }
}

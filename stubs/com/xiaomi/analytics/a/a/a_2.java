// Stand-in for an obfuscated class of an analytics SDK (not served): its debug switch and its log tag.
package com.xiaomi.analytics.a.a;

public class a_2 {

    public static boolean a;

    public static String a(String tag) {
        return tag;
    }
}

/*
 * Reads the channel value from the app's manifest meta-data under a key taken from TextResources.
 * Any stored type is converted with String.valueOf, so an integer 100 returns "100"; a missing
 * key, absent meta-data or a failed package lookup gives null.
 */
package com.telmeno.core.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import unnamed.TextResources;

/**
 * 渠道号: 写在应用的 meta-data 里
 */
public class ChannelLibrary {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(TextResources.getText(""));
                return channel != null ? String.valueOf(channel) : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}

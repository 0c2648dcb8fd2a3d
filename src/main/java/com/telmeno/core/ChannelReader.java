/*
 * Finds the app's channel and caches it in a static field. It first asks ChannelLibrary. If that
 * gives nothing, it scans the installed package archive for an entry whose name starts with a
 * prefix, splits that name and takes the second part. The result is kept only if it parses as an
 * integer; otherwise the channel is "".
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.channel.library.ChannelLibrary;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.TextResources;

public class ChannelReader {
    private static final String CHANNEL_SEPARATOR = TextResources.getText("");
    /**
     * Stays null until the first scan and is never null afterwards, because a failed or empty scan
     * leaves "". Later calls therefore skip the scan.
     */
    private static String channelEntryName;
    public static String channel;

    public static String getChannel(Context context) {
        // An empty channel is not treated as cached, so every call repeats the ChannelLibrary
        // lookup until a channel is found.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ChannelLibrary.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                scanChannelEntry(context);
            }

            String[] strings = channelEntryName.split(CHANNEL_SEPARATOR);
            channel = "";
            // A name that splits into a single part leaves the channel empty.
            if (strings.length >= 2) {
                channel = strings[1];
            }

            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        return channel;
    }

    private synchronized static void scanChannelEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = TextResources.getText("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                // If several entries match, the last one in archive order wins.
                if (name.startsWith(prefix)) {
                    channelEntryName = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }
}

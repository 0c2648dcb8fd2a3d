/*
 * Returns a device ID kept per package in a shared text file on external storage. The first call
 * scans the file for a line holding the package name, the separator and an ID. If no line gives
 * one, it asks Machine.getDeviceAndroidId and appends a new line. The result sits in a volatile
 * field behind double-checked locking, so once it is set, later calls return it without touching
 * the file.
 */
package com.telmeno.core.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.TextResources;

public class AndroidIdUtils {

    private volatile static String cachedAndroidId;
    private static String androidIdFilePath;
    private final static String separator = TextResources.getText("");

    public static String getAndroidId(Context context,String packageName) {
        if (androidIdFilePath == null){
            // The path is built on the first call only; it is not guarded by the lock.
            androidIdFilePath = Environment.getExternalStorageDirectory().toString()
                    + TextResources.getText("")+TextResources.getText("")+TextResources.getText("");
        }
        if (cachedAndroidId == null) {
            synchronized (AndroidIdUtils.class) {
                if (cachedAndroidId == null) {
                    File androidIdFile = new File(androidIdFilePath);
                    // Errors while creating the file are ignored; if it still does not exist, the
                    // read below fails silently and the device lookup is used.
                    if (!androidIdFile.exists()){
                        androidIdFile.getParentFile().mkdirs();
                        try {
                            androidIdFile.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try (BufferedReader reader = new BufferedReader(new FileReader(androidIdFile))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Only lines that begin with this package plus the separator count; if
                            // several match, the last one read wins. split treats the separator as
                            // a regular expression, and parts[1] is the text after its first
                            // match.
                            if (line.startsWith(packageName + separator)){
                                String[] parts = line.split(separator);
                                if (parts.length >= 2){
                                    cachedAndroidId = parts[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // When no ID was found, one is fetched and appended on a new line. Write
                    // failures are ignored, so the ID is still returned, but a later process will
                    // fetch it again.
                    if (TextUtils.isEmpty(cachedAndroidId)){
                        cachedAndroidId = Machine.getDeviceAndroidId(context);
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(androidIdFile, true))) {
                            writer.newLine();
                            writer.write(packageName + separator + cachedAndroidId);
                            writer.flush();
                        }catch (Exception e){
                        }
                    }
                }
            }
        }
        // After the first success the cached value is returned for any packageName argument, not
        // only the one it was read for.
        return cachedAndroidId;
    }
}

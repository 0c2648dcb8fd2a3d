/*
 * Network status helpers: one reports whether the active network is available, the other whether a
 * network interface with one of two fixed names exists.
 */
package com.telmeno.core.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import unnamed.TextResources;

public class NetUtil {

    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all yield false.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
            context.getSystemService(TextResources.getText(""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return false;
        }
        return activeNetInfo.isAvailable();
    }

    /**
     * 检测vpn是否存在
     */
    public static boolean isVPN() {
        try {
            // Any exception while enumerating interfaces is printed and the method returns false.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Names are compared exactly, case included.
                if (networkInterface.getName().equals(TextResources.getText("")) || networkInterface.getName().equals(TextResources.getText(""))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

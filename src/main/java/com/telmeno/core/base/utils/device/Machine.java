/*
 * Gathers device, network, package and locale facts from Android system services through static
 * helpers, many of which return a fallback value instead of throwing. Identifiers and one-shot
 * checks are memoized in static fields (IMEI, MAC, Android ID, install time, location, tablet
 * flag, user agents). A null or zero cache means "not yet resolved", so a lookup that leaves it
 * unset is retried on the next call. getAndroidId layers a debug override and a disable switch
 * from the module ad service over getDeviceAndroidId, and userA derives a flag from an Android ID
 * obtained through NetSeverUtils. initUserAgent must run before the user-agent getters return
 * anything but null, and no cache access is synchronized.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import unnamed.TextResources;

public class Machine {
    /**
     * True on API level 19 and above, KitKat itself included.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * null means not yet looked up; getIMEI stores "" once it knows no IMEI can be read, and that
     * state is then returned for the rest of the process.
     */
    private static String imeiCache = null;
    /**
     * Holds any non-null result of getMac, including an empty string, for the rest of the process.
     */
    private static String macCache = null;
    /**
     * Written by getDeviceAndroidId with whatever Settings returns, so a null result leaves it
     * unset and the read is repeated on the next call.
     */
    private static String androidIdCache;
    /**
     * 0 doubles as "unknown", so a failed package lookup is retried on every call.
     */
    private static long installTimeCache;

    /**
     * Two entries, longitude first and latitude second, set only after a fix was found.
     */
    private static double[] locationCache;
    /**
     * Paired with tablet: once tabletChecked is true, the stored answer is returned without
     * reading the configuration again.
     */
    private static boolean tabletChecked;
    private static boolean tablet;

    /**
     * Set as soon as the worker task is queued, not when the task finishes.
     */
    private static boolean userAgentInitialized;
    private static String userAgentWeb, userAgentHttp;

    /**
     * Runs a fixed shell command and returns its first output line trimmed, or null if the process
     * prints nothing or exec/read throws IOException; the loop returns on the first non-null line,
     * so later output is never read.
     */
    private static String runShellForLine() {
        try {
            Process process = Runtime.getRuntime().exec(TextResources.getText(""));
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    line = line.trim();
                    return line;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" for a null context but null when connection info is unavailable or throws; only
     * the null result lets getMac retry later.
     */
    private static String getWifiMac(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(TextResources.getText(""));
        WifiInfo info;
        try {
            info = wm.getConnectionInfo();
        }catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        if (info == null) {
            return null;
        }
        // Uppercased with a fixed English locale so the hex letters do not depend on the device
        // language.
        String macInfo = info.getMacAddress();
        if (!TextUtils.isEmpty(macInfo)) {
            macInfo = macInfo.toUpperCase(Locale.ENGLISH);
        }
        return macInfo;
    }

    /**
     * Classifies the active network into a label: no active network gives "", Wi-Fi gives a fixed
     * label, mobile gives a label chosen by radio subtype, and any other type gives another fixed
     * label; an exception returns the label picked so far, which is "" unless the switch already
     * ran.
     */
    public static String buildNetworkState(Context context) {
        String networkType = "";
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(TextResources.getText(""));
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return TextResources.getText("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes fall into four buckets: GPRS/EDGE; the UMTS, CDMA, EVDO, 1xRTT, HSPA,
                // iDEN, eHRPD and TD-SCDMA family; LTE; and everything else. Each bucket's value
                // is resolved through TextResources before it is returned.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = "";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "";
                        break;

                    default:
                        networkType = "";
                }
                return TextResources.getText(networkType);
            }
            return TextResources.getText("");
        } catch (Exception e) {
            return networkType;

        }
    }

    /**
     * Returns this package's versionName, or "" if the lookup throws; versionName itself may be
     * null when the manifest sets none.
     */
    public static String buildVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Reads the legacy int versionCode of this package; 0 means the lookup failed.
     */
    public static int buildVersionCode(Context context){
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Used on Android 7.0 and later: walks the network interfaces until one's name matches a fixed
     * text, then renders its hardware address byte by byte. "" comes back when that interface has
     * no address, none matches, or enumeration fails.
     */
    private static String getMacFromInterfaces() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            // nextElement throws once no interface matches, which ends in the catch below
            do {
                networkInterface = en.nextElement();
                if (networkInterface == null) {
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase(TextResources.getText("")));
            byte[] mac = networkInterface.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder buf = new StringBuilder();
            // Each byte is boxed so String.format can apply the per-byte pattern to it.
            for (Byte b : mac) {
                buf.append(String.format(TextResources.getText(""), b));
            }
            // Removes the last character appended for the final byte, guarded so an empty buffer
            // is left alone.
            if (!TextUtils.isEmpty(buf)) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when either of the two named providers is enabled, false only when both are off.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(TextResources.getText(""));
        boolean gpsEnabled = locationManager.isProviderEnabled(TextResources.getText(""));
        boolean networkEnabled = locationManager.isProviderEnabled(TextResources.getText(""));
        if (gpsEnabled || networkEnabled) {
            return true;
        } else
            return false;

    }

    /**
     * Masks the size bits of screenLayout; >= LARGE accepts both large and xlarge, so a size value
     * of 4 (xlarge) passes and 2 (normal) does not.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Resolution order: in debug mode a non-empty id from AndroidIdUtils for the service's product
     * id wins and is never cached; then the cached id; then the disable switch yields ""; finally
     * the system id, cached here only when non-empty.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService sdkService = ModuleService.getService(IModuleSceneAdService.class);
        if (sdkService != null && sdkService.isDebug()) {
            String aId = AndroidIdUtils.getAndroidId(context, sdkService.getPrdId());
            if (!TextUtils.isEmpty(aId)) {
                return aId;
            }
        }
        if (null != androidIdCache) {
            return androidIdCache;
        }
        if (sdkService != null && sdkService.isDisableAndroidId()) {
            return "";
        }
        String androidId = getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            androidIdCache = androidId;
        }
        return androidId;
    }

    /**
     * Returns the SIM operator code from TelephonyManager, or a fixed default text when the
     * context is null; any Throwable is swallowed and also leaves the default.
     */
    public static String getCnUser(Context context) {
        String simOperator = TextResources.getText("");
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(TextResources.getText(""));
                simOperator = tm.getSimOperator();
            }
        } catch (Throwable th) {
        }
        return simOperator;
    }

    /**
     * Reads the secure-settings id directly, skipping the debug override of getAndroidId but
     * honouring the same disable switch. The cache is checked before the switch, so an id cached
     * earlier is still returned after the switch turns on.
     */
    public static String getDeviceAndroidId(Context context) {
        if (null != androidIdCache) {
            return androidIdCache;
        }
        IModuleSceneAdService sdkService = ModuleService.getService(IModuleSceneAdService.class);
        if (sdkService != null && sdkService.isDisableAndroidId()) {
            return "";
        }
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), TextResources.getText(""));
            androidIdCache = androidId;
        }
        return androidId;
    }

    /**
     * Returns the default display's pixel width and height joined by a fixed separator text, such
     * as 1080 and 2340 around that separator.
     */
    public static String getDisplay(Context context) {
        DisplayMetrics m = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(TextResources.getText(""));
        windowMgr.getDefaultDisplay().getMetrics(m);
        int width = m.widthPixels;
        int height = m.heightPixels;
        return width + TextResources.getText("") + height;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics m = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(TextResources.getText(""));
        windowMgr.getDefaultDisplay().getMetrics(m);
        return m.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics m = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(TextResources.getText(""));
        windowMgr.getDefaultDisplay().getMetrics(m);
        return m.widthPixels;
    }

    /**
     * Order: the cache first (logged when non-empty); on Android 10+ "" is returned and cached;
     * otherwise a read needs the ad service not to be in pre-init-only mode plus a granted
     * permission, using getImei from API 26 and getDeviceId before. A null read is cached as "",
     * but a denied permission leaves the cache null so the next call tries again.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if (null != imeiCache) {
            if (!TextUtils.isEmpty(imeiCache)) {
                LogUtils.logi(TextResources.getText(""), TextResources.getText("") + imeiCache);
            }
            return imeiCache;
        }
        String imei = null;
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.logw(TextResources.getText(""), TextResources.getText(""));
            imei = "";
        }else if (!adService.isOnlyPreInit() &&
                ContextCompat.checkSelfPermission(context, TextResources.getText(""))
                        == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextResources.getText(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (imei == null) {
                imeiCache = "";
                LogUtils.logw(TextResources.getText(""), TextResources.getText(""));
            }else {
                LogUtils.logi(TextResources.getText(""), TextResources.getText("") + imei);
            }
        } else {
            LogUtils.logw(TextResources.getText(""), TextResources.getText(""));
        }

        if (imei != null) {
            imeiCache = imei;
        }
        return imei;
    }

    /**
     * Returns the subscriber id only below Android 10 with the permission granted, otherwise a
     * fixed text; nothing is cached.
     */
    public static String getIMSI(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, TextResources.getText(""))
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextResources.getText(""));
            return telephonyManager.getSubscriberId();
        }
        return TextResources.getText("");
    }

    /**
     * Caches the first install time in epoch milliseconds; NameNotFoundException leaves 0, which
     * the cache check treats as not yet known.
     */
    public static long getInstallTime(Context context) {
        if (installTimeCache > 0) {
            return installTimeCache;
        }
        PackageManager packageManager = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        installTimeCache = firstInstallTime;
        return firstInstallTime;
    }

    /**
     * From API 23 it gives up only when both checked permissions are denied, so either one is
     * enough to continue.
     */
    public static double[] getLocation(Context context) {
        if (null != locationCache) {
            return locationCache;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0
            if (ContextCompat.checkSelfPermission(context, TextResources.getText("")) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, TextResources.getText("")) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }

        if (!isLocationEnabled(context)) {
            return null;
        }

        Location location = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(TextResources.getText(""));

        // Among the enabled providers' last known fixes, the smallest accuracy radius in metres
        // wins, such as a 12 m network fix over a 40 m GPS fix; providers with no fix are skipped.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }
        if (location != null) {
            locationCache = new double[]{location.getLongitude(), location.getLatitude()};
            return locationCache;
        }
        // null is not cached, so a later call asks the providers again.
        return null;
    }

    /**
     * Picks the MAC source by API level: Wi-Fi info below 6.0, the shell command on 6.0 exactly,
     * interface enumeration on 7.0 and later. Any non-null result, even "", is cached.
     */
    public static String getMac(Context context) {
        if (null != macCache) {
            return macCache;
        }

        String macSerial = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macSerial = getWifiMac(context);// android 6.0以下
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// android 6.0
            macSerial = runShellForLine();
        } else {// android 7.0及以上
            macSerial = getMacFromInterfaces();
        }
        if (null != macSerial) {
            macCache = macSerial;
        }
        return macSerial;
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getUserAgentHttp() {
        return userAgentHttp;
    }

    public static String getUserAgentWeb() {
        return userAgentWeb;
    }

    /**
     * Runs once: queues a worker task that reads a system property for the HTTP agent and the
     * WebView default agent for the web one. Getters can see null until the task completes, and a
     * Throwable leaves the remaining field null with no retry, because the flag is already set.
     */
    public static void initUserAgent(final Context context) {
        if (userAgentInitialized) {
            return;
        }

        if (userAgentWeb == null && userAgentHttp == null) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        userAgentHttp = System.getProperty(TextResources.getText(""));
                        userAgentWeb = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            userAgentInitialized = true;
        }
    }

    /**
     * True only when an active network reports connected; a null context, missing manager or
     * exception all give false.
     */
    public static boolean isNetworkOK(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(TextResources.getText(""));
                if (cm != null) {
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network != null && network.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any non-zero value of the secure setting counts as on; a missing setting reads as the
     * default 0.
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                TextResources.getText(""),
                0) != 0;
    }

    /**
     * Same rule as the previous method, applied to another secure setting.
     */
    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                TextResources.getText(""),
                0) != 0;
    }

    /**
     * Below KitKat it reports true without checking; otherwise it is true only for MODE_ALLOWED
     * from the app-ops check for this package's uid, so MODE_DEFAULT or an exception yields false.
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(TextResources.getText(""));
                appOpsManager.checkOpNoThrow(TextResources.getText(""), applicationInfo.uid, applicationInfo.packageName);
                int mode = appOpsManager.checkOpNoThrow(TextResources.getText(""), applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Decided once per process from isLargeScreen; later configuration changes do not update the
     * stored answer.
     */
    public static boolean isTablet(Context context) {
        if (tabletChecked) {
            return tablet;
        }
        tabletChecked = true;
        if (isLargeScreen(context)) {
            tablet = true;
        } else {
            tablet = false;
        }
        return tablet;
    }

    /**
     * True only for a connected active network of TYPE_WIFI; a connected mobile network returns
     * false.
     */
    public static boolean isWifiEnable(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(TextResources.getText(""));
                if (cm != null) {
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network != null && network.isConnected()
                            && network.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Prefers the locale language paired with the SIM country, both lowercased through a format
     * text; when the SIM gives no country or telephony throws first, the locale language is paired
     * with the locale country. So language "en" with SIM "gb" wins over locale country "us".
     */
    public static String language(Context context) {
        String countryIso = null, languageTag = null;
        Locale locale = Locale.getDefault();
        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(TextResources.getText(""));
            if (tm != null) {
                countryIso = tm.getSimCountryIso();
                if (countryIso != null) {
                    if (!countryIso.equals("")) {
                        // keeps the raw country code if formatting fails
                        languageTag = countryIso;
                        languageTag = String.format(TextResources.getText(""), locale.getLanguage().toLowerCase(),
                                countryIso.toLowerCase());
                    }
                }
            }
        } catch (Throwable t) {
        }
        if (languageTag == null || languageTag.equals("")) {
            languageTag = String.format(TextResources.getText(""), locale.getLanguage().toLowerCase(),
                            locale.getCountry().toLowerCase());
        }

        if (languageTag == null) {
            languageTag = TextResources.getText("");
        }
        return languageTag;
    }

    /**
     * Returns the SIM country code, falling back to the lowercased default-locale country when the
     * SIM gives null or "".
     */
    public static String local(Context context) {
        String countryIso = null;
        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(TextResources.getText(""));
            if (tm != null) {
                countryIso = tm.getSimCountryIso();
            }
        } catch (Throwable t) {
        }
        if (countryIso == null || countryIso.equals("")) {
            Locale locale = Locale.getDefault();
            countryIso = locale.getCountry().toLowerCase();
        }
        return countryIso;
    }

    /**
     * Same as userA(true): true when the Android ID's last character has an odd char code, false
     * otherwise or when no id is available.
     */
    public static boolean singularUserA() {
        return userA(true);
    }

    /**
     * Returns false whenever no Android ID can be obtained, whatever value is passed in.
     */
    public static boolean userA(boolean result) {
        String androidId = "";
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        if (application != null) {
            androidId = NetSeverUtils.getAndroidId(application);
        }
        if (TextUtils.isEmpty(androidId)) {
            return false;
        }
        // the parity of the last android id character decides whether the flag is inverted
        char idEndCh = androidId.charAt(androidId.length() - 1);
        // Tests the char code, not a digit value: '7' is 55, odd, so the input is kept; '0' is 48,
        // even, so an input of true becomes false.
        if (idEndCh % 2 != 1) {
            result = !result;
        }
        LogUtils.logd(null, TextResources.getText("") +idEndCh+ TextResources.getText(""));
        return result;
    }

}

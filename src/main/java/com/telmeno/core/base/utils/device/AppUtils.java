/*
 * Static Android helpers that query installed packages, launch other apps, system screens and
 * store pages, build APK install intents and find the current process name. Several launch helpers
 * go through startActivitySafely, which turns a thrown exception into false. The market and Play
 * helpers try one URI and switch to a second when no activity resolves the first.
 * getUserInstallTime caches its answer in a static field. getCurProcessName tries the platform
 * API, then a file named by the pid, then the running-process list, and uses reflection only when
 * that list is null.
 */
package com.telmeno.core.base.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telmeno.core.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.TextResources;

public class AppUtils {
    /**
     * 0 means the time has not been read yet; a failed lookup leaves it at 0, so the next call
     * tries again.
     */
    private static long userInstallTime = 0;
    public static Intent createInstallIntent(Context context, File file){
        Intent intent = new Intent(TextResources.getText(""));
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open a content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // For a null context or a path that is not an existing file, the intent comes back with
        // flags but no data or type.
        if (context==null || !file.exists() || !file.isFile())
            return intent;
        Uri data;
        // A FileProvider content URI is used only when both the app's target SDK and the device
        // are N or later; otherwise a raw file URI is used. The authority is the package name plus
        // a fixed suffix, and it must match a provider declared for this app.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            data = FileProvider.getUriForFile(context,
                    context.getPackageName() + TextResources.getText(""), file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, TextResources.getText(""));
        return intent;
    }

    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            return null;
        }
        // Apps with FLAG_SYSTEM are left out; the result is an empty list when none remain, and
        // null only for a null context.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        ArrayList<String> packageNames = new ArrayList<>();
        for (PackageInfo info : installedPackages) {
            // skip system apps
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(info.packageName);
            }
        }
        return packageNames;
    }

    public static boolean gotoInstall(Context context, File file){
        Intent intent = createInstallIntent(context, file);
        // Starts through the application context, which works because createInstallIntent already
        // set NEW_TASK.
        if (AppUtils.startActivitySafely(context.getApplicationContext(), intent)) {
            return true;
        }
        return false;
    }

    public static void gotoMarketRate(Context context) {
        Uri uri = Uri.parse(TextResources.getText("") + context.getPackageName());
        Intent intent = new Intent(TextResources.getText(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the first URI, the same intent is retried with a second URI; if
        // neither resolves, nothing starts and the caller gets no signal.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils.startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(TextResources.getText("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils.startActivitySafely(context, intent);
            }
        }
    }

    public static void gotoUsageSetting(Context context){
        Intent intent = new Intent(TextResources.getText(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static void gotoGooglePlay(Context context,String pkg){
        Uri uri = Uri.parse(TextResources.getText("") + pkg);
        Intent intent = new Intent(TextResources.getText(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same two-step fallback as gotoMarketRate, but for the given package instead of this app.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils.startActivitySafely(context, intent);
        }else{
            intent.setData(Uri.parse(TextResources.getText("") + pkg));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils.startActivitySafely(context, intent);
            }
        }
    }

    public static void gotoCamera(Context context) {
        // Starts the camera only when the permission is already granted. Without it, an Activity
        // context gets a permission request with code 1001, answered in its
        // onRequestPermissionsResult, and any other context does nothing.
        if (ContextCompat.checkSelfPermission(context, TextResources.getText(""))== PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(TextResources.getText(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Called directly rather than through startActivitySafely, so a failure to start is
            // thrown to the caller.
            context.startActivity(intent);
        }else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{TextResources.getText("")}, 1001);
        }
    }

    public static void gotoPhoneCall(Context context){
        Intent intent = new Intent(TextResources.getText(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Not wrapped, so a failure to start is thrown to the caller.
        context.startActivity(intent);
    }

    public static boolean isAppInstall(Context context, String pkg) {
        if (context == null || pkg == null) {
            return false;
        }

        PackageInfo info = null;
        try {
            // A missing package makes getPackageInfo throw; the exception is swallowed, info stays
            // null and the result is false.
            info = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
        }

        return info != null;
    }

    public static String getAppVersionName(Context context, String pkg) {
        String versionName = "";
        try {
            // An empty string is returned when the package cannot be found.
            versionName = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getAppVersionCode(Context context, String pkg) {
        int versionCode = 0;
        try {
            // 0 is returned when the package cannot be found.
            versionCode = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getAppName(Context context, String pkg) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            appName = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static int getAppIconRes(Context context, String pkg) {
        int iconId = 0;
        if (context == null || pkg == null) {
            return iconId;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            // The result is a resource ID within the target package, not this app; 0 means none
            // was found, including after an OutOfMemoryError.
            iconId = info.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }  catch (OutOfMemoryError e) {
        }

        return iconId;
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return null;
        }
        return info.loadIcon(context.getPackageManager());
    }

    public static String getAppName(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return "";
        }
        CharSequence name = info.loadLabel(context.getPackageManager());
        // loadLabel can fall back to the package name; null is still mapped to an empty string.
        return name == null ? "" : name.toString();
    }

    public static Drawable getAppIcon(Context context, String pkg) {
        if (context == null || pkg == null) {
            return null;
        }

        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            // Any exception or an OutOfMemoryError while loading gives null instead of a crash.
            drawable = info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (OutOfMemoryError e) {
        }

        return drawable;
    }

    public static Drawable getComponentIcon(Context context, ComponentName name) {
        if (context == null || name == null) {
            return null;
        }

        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getActivityIcon(name);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }

        return drawable;
    }


    public static boolean launchApp(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any exception from the lookup or from starting is printed and becomes false; true
            // only means startActivity returned normally.
            Intent mainIntent = pm.getLaunchIntentForPackage(pkg);
            context.startActivity(mainIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Intent getIntentForPkgname(String pkg, Context context) {
        if ((pkg != null) && (context != null)) {
            // Null for a null argument, and also when the package manager finds no launch intent
            // for the package.
            return context.getPackageManager().getLaunchIntentForPackage(pkg);
        }
        return null;
    }

    public static String getSdcardDir() {
        String state = Environment.getExternalStorageState();
        // The root path is returned only when the storage state equals one fixed value; otherwise
        // null.
        if (state.equalsIgnoreCase(TextResources.getText(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static boolean gotoBrowser(Context context, String url) {
        // Only a null url returns false early; a failure to start the activity is printed and also
        // gives false.
        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        Intent intent = new Intent(TextResources.getText(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isActivity(Context context, ComponentName name) {
        if (context == null || name == null) {
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            // An explicit component intent resolves only to that component, so a non-empty result
            // means it exists as an activity.
            intent.setComponent(name);
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Only Exception is caught, so an unresolvable intent or a missing NEW_TASK flag from
            // a non-Activity context returns false instead of crashing.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static long getUserInstallTime(Context context) {
        if (userInstallTime != 0){
            return userInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            LogUtils.logd(TextResources.getText(""), TextResources.getText("") + packageInfo.firstInstallTime + TextResources.getText("") + packageInfo.lastUpdateTime );
            // firstInstallTime is in milliseconds since the epoch and is kept for later calls;
            // lastUpdateTime is only logged.
            userInstallTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInstallTime;
    }

    public static String getCurProcessName(Context context) {
        // On P and later the platform call answers directly unless it returns an empty name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String procName = Application.getProcessName();
            if (!TextUtils.isEmpty(procName)){
                return procName;
            }
        }
        try {
            BufferedReader reader = new BufferedReader(
                    new FileReader(new File(TextResources.getText("") + android.os.Process.myPid() +TextResources.getText(""))));
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(TextResources.getText(""));

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                // A non-null list with no matching pid gives null; the reflective lookup runs only
                // when the list itself is null.
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        } else{
            return getCurrentProcessNameByActivityThread();
        }
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            Class<?> activityThread = Class.forName(
                    TextResources.getText(""), false, Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod(TextResources.getText(""));
            getProcessName.setAccessible(true);
            Object result = getProcessName.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            //ignore
        }
        return processName;
    }

    public static boolean isInstallAlipay(Context context){
        Uri uri = Uri.parse(TextResources.getText(""));
        Intent alipayIntent = new Intent(TextResources.getText(""), uri);
        // True when some installed activity can handle the fixed-URI view intent; nothing is
        // started.
        ComponentName componentName = alipayIntent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}

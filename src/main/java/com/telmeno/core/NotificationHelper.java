/*
 * Checks whether the app may post notifications and opens a system settings screen for it.
 * isNotificationEnabled chooses its check by API level. openNotificationSettings builds an intent
 * whose action and extras depend on the API level and on whether Build.MODEL equals one configured
 * model name.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*
 * 通知
 */
public class NotificationHelper {

    /**
     * Holds the method name and the field name used by the reflective check on API 19 to 23.
     */
    private static final String MANUFACTURER_KEY = getText("");
    private static final String FIELD_NAME_KEY = getText("");

    /*
     * 判断是否为特殊机型
     * */
    public static boolean isSpecialModel(){
        String model = Build.MODEL;
        //定义一个特殊机型
        String specialModel = getText("");
        // An exact, case-sensitive match against Build.MODEL.
        return specialModel.equals(model);
    }

    /*
     * 判断是否已经开启通知
     * */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        // Below API 19 notifications are reported as enabled; from API 24,
        // NotificationManagerCompat gives the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                return manager.areNotificationsEnabled();
            }else{
                Object service = context.getSystemService(getText(""));
                Class<?> aClass = null;
                AppOpsManager appOps = (AppOpsManager) service;
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                try {
                    aClass = Class.forName(AppOpsManager.class.getName());
                    // The method takes (int, int, String) and is invoked with the op value, uid
                    // and package. Notifications count as enabled only when it returns
                    // MODE_ALLOWED.
                    Method checkOp = aClass.getMethod(MANUFACTURER_KEY, int.class, int.class, String.class);
                    Field field = aClass.getDeclaredField(FIELD_NAME_KEY);
                    // The argument to get is ignored for a static field, so this reads the
                    // class-level value.
                    int value = (int)field.get(Integer.class);
                    return((int)checkOp.invoke(appOps,value, uid, pkg)==AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            return true;
        }
        // Reached only when the reflection throws, so any failure reports notifications as
        // disabled.
        return false;
    }

    public static void openNotificationSettings(Context context) {

        Intent intent = new Intent();
        // NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The model match takes priority over every API-level branch.
        if (isSpecialModel()) {
            intent.setAction(getText(""));
            String packageName = context.getPackageName();
            Uri uri = Uri.fromParts(getText(""), packageName, null);
            intent.setData(uri);
        } else {
            // The 26+ branch and the 22 to 25 branch both pass the package name and uid as extras.
            // API 21 and below, and the special model, use a URI built from the package name
            // instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                intent.setAction(getText(""));
                String packageName = context.getPackageName();
                intent.putExtra(getText(""), packageName);
                int appUid = context.getApplicationInfo().uid;
                intent.putExtra(getText(""),appUid);
            }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                intent.setAction(getText(""));
                String packageName = context.getPackageName();
                intent.putExtra(getText(""), packageName);
                int appUid = context.getApplicationInfo().uid;
                intent.putExtra(getText(""),appUid);
            }else{
                intent.setAction(getText(""));
                String packageName = context.getPackageName();
                Uri uri = Uri.fromParts(getText(""), packageName, null);
                intent.setData(uri);
            }
        }
        context.startActivity(intent);
    }
}

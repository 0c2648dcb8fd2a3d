/*
 * Saves the time of the last mark in the application's private shared preferences. It then answers
 * whether that time falls on today's calendar day in the device's time zone. While AdCore has no
 * application, markChecked does nothing and isCheckedToday reports false.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.adcore.core.AdCore;

import java.util.Calendar;

/**
 * 记录上次标记的时间，用于判断当天是否已标记
 */
public class DailyCheckStore {

    private final static String PREFS_NAME = getText("");
    private final static String KEY_LAST_TIME = getText("");

    public static boolean isCheckedToday() {
        Application app = AdCore.getApplication();
        if (app != null) {
            long lastTime = AdCore.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_LAST_TIME, 0);
            // 0 is the default for a missing key, so an app that was never marked reads as not
            // checked.
            if (lastTime == 0) {
                return false;
            }
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTimeInMillis(lastTime);

            Calendar today = Calendar.getInstance();
            // Compares year and day of year, so 23:59 and 00:01 the next day count as different
            // days.
            return today.get(Calendar.YEAR) == lastDay.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == lastDay.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }

    public static void markChecked() {
        if (AdCore.getApplication() != null) {
            long time = Calendar.getInstance().getTimeInMillis();
            AdCore.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_TIME, time).apply();
        }
    }
}

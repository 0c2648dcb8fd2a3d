/*
 * Logs messages to logcat in debug mode and to a local file when the parameters enable it, and
 * runs a repeating alarm. startTimedLog cancels the earlier schedule for request code 4, or
 * fetches the scheduler from TaskCacheManager on first use, and then schedules code 4 again. Each
 * alarm drives TimedTaskManager, reports an event with an empty JSON object and logs the time.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class StatLogger {

    private static final String LOG_SEPARATOR = getText("");

    private static AlarmScheduler logger;


    public static String currentTimeString() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(getText(""));

        return format.format(date);
    }

    static void init(Context context) {
        setup(context);

    }

    static void log(String msg) {
        logMessage(msg);
    }

    public static void startTimedLog() {

        if (logger != null) {
            logger.cancel(4);
        } else {
            logger = TaskCacheManager.getInstance(AdCore.getApplication()).getTask(getText(""));
        }

        logMessage(currentTimeString() + getText(""));

        // 300000 ms is 5 minutes and 1500000 ms is 25 minutes. Code 4 is the same code that a
        // later call cancels first.
        logger.schedule(4, 300000L, 1500000L, true, new AlarmScheduler.AlarmListener() {
            @Override
            public void onAlarm(int requestCode) {
                Application app = AdCore.getApplication();
                // The alarm work is skipped while AdCore has no application, but the time line
                // below is still logged.
                if (app != null) {
                    TimedTaskManager.getInstance().onTimer();
                    JSONObject jsonObject = new JSONObject();
                    StatisticsReporter.reportEventObject(getText(""), jsonObject);
                    init(app);
                }
                log(currentTimeString() + getText(""));
            }
        });
    }

    private static void setup(Context context) {
    }

    private static void logMessage(String msg) {
        if (AdCore.isDebug()) {
            Log.i(getText(""), msg);
        }
        // Writes nothing to the file when no parameters are set.
        if (AdCore.getParams() != null ? AdCore.getParams().isWriteLogEnabled() : false) {
            LogUtils.saveLocal(LOG_SEPARATOR).writeContent(msg);
        }
    }
}

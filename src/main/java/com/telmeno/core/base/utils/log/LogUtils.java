/*
 * Static Android logging front end. Each call first checks a global switch set by setDebug and a
 * per-tag check in LogManagement, then adds a prefix to the tag and writes to Logcat. Verbose,
 * debug and info messages longer than MAX_LOG_CHAR_COUNT are split into consecutive pieces. Error
 * and info calls can also append a line to a log file in the background, and saveLocal hands out
 * WriteLogger instances for separate files.
 */
package com.telmeno.core.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.log.LogManagement;
import com.telmeno.core.base.utils.FileUtil;

import unnamed.TextResources;

public class LogUtils {

    private final static String tagPrefix = TextResources.getText("");
    /**
     * Piece size for logv, logd(tag, msg) and logi; a 9000-character message goes out as 4000,
     * 4000 and 1000 characters. The other calls send the message whole.
     */
    public static final int MAX_LOG_CHAR_COUNT = 4000;
    /**
     * Defaults to false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean logEnabled;

    public static void setDebug(boolean debug) {
        logEnabled = debug;
    }

    /**
     * A null or empty tag maps to a fixed default tag, and a tag that already starts with
     * tagPrefix is kept as is. Any other tag gets a prefix prepended.
     */
    private static String buildTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return TextResources.getText("");
        }
        if (tag.startsWith(tagPrefix)) {
            return tag;
        }
        return TextResources.getText("") + tag;
    }

    public static void logv(String tag, String msg) {
        // The enabled check runs on the caller's raw tag, before buildTag adds the prefix.
        if (!isTagEnabled(tag)) {
            return;
        }
        tag = buildTag(tag);
        if (msg == null) {
            return;
        }

        // The loop peels off leading 4000-character pieces while more than 4000 remain. The last
        // line logs the remainder, which is the whole message when it has 4000 or fewer
        // characters.
        if (msg.length() > MAX_LOG_CHAR_COUNT) {
            while (msg.length() > MAX_LOG_CHAR_COUNT) {
                String logContent = msg.substring(0, MAX_LOG_CHAR_COUNT);
                msg = msg.substring(MAX_LOG_CHAR_COUNT);
                Log.v(tag, logContent);
            }
        }
        Log.v(tag, msg);
    }

    private static boolean isTagEnabled(String tag) {
        if (logEnabled) {
            // Even with logging on, LogManagement can mute individual tags.
            return !LogManagement.getInstance().isDisabled(tag);
        }
        return false;
    }

    public static boolean isLogEnable(){
        return logEnabled;
    }

    public static void logd(String tag, String msg) {
        if (!isTagEnabled(tag)) {
            return;
        }
        tag = buildTag(tag);
        if (msg == null) {
            return;
        }
        if (msg.length() > MAX_LOG_CHAR_COUNT) {
            while (msg.length() > MAX_LOG_CHAR_COUNT) {
                String logContent = msg.substring(0, MAX_LOG_CHAR_COUNT);
                msg = msg.substring(MAX_LOG_CHAR_COUNT);
                Log.d(tag, logContent);
            }
        }
        Log.d(tag, msg);
    }

    public static void logd(String tag, String msg, Throwable tr) {
        if (!isTagEnabled(tag)) {
            return;
        }
        tag = buildTag(tag);
        if (msg == null) {
            return;
        }
        Log.d(tag, msg, tr);
    }

    public static void loge(String tag, String msg, boolean writeLog) {
        if (!isTagEnabled(tag)) {
            return;
        }
        final String fullTag = buildTag(tag);
        if (msg == null) {
            return;
        }
        Log.e(fullTag, msg);
        if (writeLog) {
            FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, TextResources.getText("") + fullTag + TextResources.getText("") + msg + "\r\n");
        }

    }

    public static void loge(String tag, String msg) {
        loge(tag, msg, false);
    }

    public static void loge(String tag, Throwable t) {
        if (!isTagEnabled(tag)) {
            return;
        }
        String msg = t.getMessage();
        // A throwable without a message is printed as a stack trace instead of going through the
        // tagged error log; otherwise loge(tag, msg) repeats the tag check.
        if (msg == null) {
            t.printStackTrace();
        } else {
            loge(tag, msg);
        }
    }

    public static void logw(String tag, String msg) {
        if (!isTagEnabled(tag)) {
            return;
        }
        tag = buildTag(tag);
        if (msg == null) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void logi(String tag, String msg, boolean writeLog) {
        if (!isTagEnabled(tag)) {
            return;
        }
        final String fullTag = buildTag(tag);
        if (msg == null) {
            return;
        }
        if (msg.length() > MAX_LOG_CHAR_COUNT) {
            while (msg.length() > MAX_LOG_CHAR_COUNT) {
                String logContent = msg.substring(0, MAX_LOG_CHAR_COUNT);
                msg = msg.substring(MAX_LOG_CHAR_COUNT);
                Log.i(fullTag, logContent);
            }
        }
        Log.i(fullTag, msg);
        // msg has been shortened by the loop above, so the file receives only the last piece, for
        // example the final 1000 characters of a 9000-character message.
        if (writeLog) {
            FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, TextResources.getText("") + fullTag + TextResources.getText("") + msg + "\r\n");
        }

    }

    public static void logi(String tag, String msg) {
        logi(tag, msg, false);
    }

    /**
     * Each call creates a new WriteLogger; a null or empty name falls back to a default file name.
     */
    public static WriteLogger saveLocal(@Nullable String fileName) {
        return new WriteLogger(fileName);
    }
}

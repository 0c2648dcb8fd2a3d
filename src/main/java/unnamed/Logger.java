/*
 * Static logging over android.util.Log that writes at the given priority under the image loader's
 * tag. Messages pass only while logEnabled, true by default, stays set; debug messages also need
 * setDebugEnabled(true).
 */
package unnamed;

import android.util.Log;

/**
 * 日志工具类
 */
public final class Logger {

    private static volatile boolean logEnabled = true;

    private static volatile boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void errorLog(String message, Object... messages) {
        printLog(Log.ERROR, null, message, messages);
    }

    public static void warnLog(String message, Object... messages) {
        printLog(Log.WARN, null, message, messages);
    }

    public static void infoLog(String message, Object... messages) {
        printLog(Log.INFO, null, message, messages);
    }

    public static void debugLog(String message, Object... messages) {
        if (debugEnabled) {
            printLog(Log.DEBUG, null, message, messages);
        }
    }

    public static void logException(Throwable tr) {
        printLog(Log.ERROR, tr, null);
    }

    private static void printLog(int priority, Throwable tr, String message, Object... messages) {
        if (!logEnabled) {
            return;
        }
        // Formats only when arguments are given, so a message with a literal % and no arguments
        // prints unchanged.
        if (messages.length > 0) {
            message = String.format(message, messages);
        }
        if (tr != null) {
            // logException passes no message, so the throwable's own message is combined with its
            // stack trace through a fixed format.
            if (message == null) {
                message = tr.getMessage();
            }
            message = String.format("", message, Log.getStackTraceString(tr));
        }
        Log.println(priority,com.nostra13.universalimageloader.core.ImageLoader.TAG,message);
    }
}

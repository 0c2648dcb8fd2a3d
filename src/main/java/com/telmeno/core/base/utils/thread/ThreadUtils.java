/*
 * Dispatches Runnables either to the main thread, through one Handler bound to the main Looper, or
 * to WorkThreadManager's default pool. Delayed work-thread tasks are timed on the main Handler and
 * handed to the pool only when they fire. removeCallbacks matches the exact Runnable posted, so it
 * cancels postDelayed tasks but not the wrapper made by runInGlobalWorkThreadDelay.
 */
package com.telmeno.core.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具: 主线程和全局工作线程
 */
public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInUIThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the task finishes before this call
        // returns; otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        WorkThreadManager.getInstance().createDefaultPool().execute(runnable);
    }

    public static void runInGlobalWorkThreadDelay(final Runnable runnable, long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runInGlobalWorkThread(runnable);
            }
        }, delay);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}

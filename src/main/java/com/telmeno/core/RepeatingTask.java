/*
 * Runs a Runnable repeatedly on a Handler. start stores the task and its delays and calls
 * schedule, which posts a first-run message or a repeat message depending on a persisted first-run
 * flag. Each run re-posts itself after repeatDelay, so the loop continues until stop removes the
 * pending run message. Because the flag is kept in shared preferences, once a first run has been
 * recorded, later schedules wait repeatDelay instead of firstDelay. runTask stops the loop and
 * runs the task right away.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.Message;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.TextResources;

class RepeatingTask {

    private Handler handler;

    private long firstDelay;

    private long repeatDelay;

    private Runnable task;

    private SharePrefenceUtils prefs;

    private boolean firstRunDone;

    /**
     * True from construction and after each stop; schedule posts only while it is true and then
     * clears it, so repeated schedule calls do not stack several loops.
     */
    private boolean scheduled;

    private class TaskHandler extends Handler {
        // 0: restart repeating, 1: schedule first run, 2: schedule repeat run, 3: run the task
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, repeatDelay);
                    break;
                case 1:

                    Message newMsg = Message.obtain();
                    newMsg.what = 3;
                    // The first run carries firstDelay in arg1 so that case 3 can tell it apart
                    // from repeat runs, which carry 0. For example, firstDelay 5000 gives arg1
                    // 5000, which matches and records the first run.
                    newMsg.arg1 = (int) firstDelay;
                    sendMessageDelayed(newMsg, firstDelay);
                    break;
                case 2:

                    sendEmptyMessageDelayed(3, repeatDelay);
                    break;
                case 3:
                    task.run();
                    if (msg.arg1 == firstDelay) {
                        markFirstRun();
                    }
                    // Each run queues the next one, which keeps the loop alive until stop removes
                    // message 3.
                    sendEmptyMessageDelayed(3, repeatDelay);
                    break;
            }
        }
    }

    private void markFirstRun() {
        firstRunDone = true;
        prefs.putBoolean(TextResources.getText(""), true);
        LogUtils.logi(TextResources.getText(""), TextResources.getText(""));
    }

    public RepeatingTask() {
        // The no-argument Handler constructor binds to the calling thread's Looper, so the task
        // runs on the thread that built this object, and that thread must have a Looper.
        handler = new TaskHandler();
        prefs = new SharePrefenceUtils(AdCore.getContext(), TextResources.getText(""));
        firstRunDone = prefs.getBoolean(TextResources.getText(""), false);
        scheduled = true;
    }

    /**
     * Stops the loop, runs the task on the caller's thread and records the first run. It does not
     * reschedule, so schedule must be called again to resume repeating.
     */
    void runTask() {
        stop();
        task.run();
        if (!firstRunDone) {
            markFirstRun();
        }
    }

    void start(Runnable task, long firstDelay, long repeatDelay) {
        this.task = task;
        this.firstDelay = firstDelay;
        this.repeatDelay = repeatDelay;
        schedule();
    }

    void stop() {
        handler.removeMessages(3);
        LogUtils.logi(TextResources.getText(""), TextResources.getText(""));
        scheduled = true;
    }

    void schedule() {
        if (scheduled) {
            if (!firstRunDone) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        LogUtils.logi(TextResources.getText(""), TextResources.getText(""));
        scheduled = false;
    }
}

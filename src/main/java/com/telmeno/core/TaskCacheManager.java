/*
 * Keeps one AlarmScheduler per id. It creates each scheduler on first request, naming it with the
 * package name, a separator and the id, so later calls with the same id share one scheduler.
 */
package com.telmeno.core;

import static unnamed.TextResources.getText;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class TaskCacheManager {

    private HashMap<String, AlarmScheduler> tasks = new HashMap<>();
    private static TaskCacheManager instance = null;
    private Context context;
    private static final String KEY_SEPARATOR = getText("");

    private TaskCacheManager(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        this.context = appContext != null ? appContext : context;
    }

    public static TaskCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskCacheManager(context);
        }
        return instance;
    }

    public AlarmScheduler getTask(String id) {
        // A null or empty id gets no scheduler, and the caller receives null.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        AlarmScheduler task = null;
        // Lookup and insert share one lock, so two threads cannot create two schedulers for the
        // same id.
        synchronized (tasks) {
            task = tasks.get(id);
            if (task == null) {
                task = new AlarmScheduler(context, context.getPackageName() + KEY_SEPARATOR + id);
                tasks.put(id, task);
            }
        }
        return task;
    }
}

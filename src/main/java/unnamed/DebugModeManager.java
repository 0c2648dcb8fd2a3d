/*
 * Singleton that, once registerReceiver is called, listens for four broadcast actions on its
 * stored context. On the on and off actions it assigns the static field a of class a_2.
 * getInstance builds the single instance from the first Context passed in, and later calls ignore
 * their argument. registered keeps the receiver from being added more than once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public final class DebugModeManager {
    private static volatile DebugModeManager      instance;
    private                 Context               context;
    /**
     * Volatile so a thread calling registerReceiver sees a flag set by another thread.
     */
    private volatile        boolean               registered = false;
    private BroadcastReceiver debugReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            String tag = com.xiaomi.analytics.a.a.a_2.a("Debugger");
            Log.d(tag, "action = " + action);
            // Only DEBUG_ON and DEBUG_OFF change state, setting the static field to true and false
            // respectively. The two staging actions are only logged.
            if ("com.xiaomi.analytics.intent.DEBUG_ON".equals(action)) {
                com.xiaomi.analytics.a.a.a_2.a = true;
            } else if ("com.xiaomi.analytics.intent.DEBUG_OFF".equals(action)) {
                com.xiaomi.analytics.a.a.a_2.a = false;
            } else if ("com.xiaomi.analytics.intent.STAGING_ON".equals(action)) {
            } else if ("com.xiaomi.analytics.intent.STAGING_OFF".equals(action)) {
            }
        }
    };

    private DebugModeManager(Context context) {
        this.context = com.xiaomi.analytics.a.b.c.g(context);
    }

    /**
     * Synchronized so two threads racing on first use cannot build two instances. The Context
     * argument matters only on that first call.
     */
    public static synchronized DebugModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new DebugModeManager(context);
        }
        return instance;
    }

    public final void registerReceiver() {
        // A repeat call returns here, so the same receiver is not registered twice by one
        // instance.
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xiaomi.analytics.intent.DEBUG_ON");
        intentFilter.addAction("com.xiaomi.analytics.intent.DEBUG_OFF");
        intentFilter.addAction("com.xiaomi.analytics.intent.STAGING_ON");
        intentFilter.addAction("com.xiaomi.analytics.intent.STAGING_OFF");
        context.registerReceiver(this.debugReceiver, intentFilter);
    }
}

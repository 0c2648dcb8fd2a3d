/*
 * Schedules alarms through the system AlarmManager and delivers each one to a listener keyed by an
 * integer request ID. The constructor registers a private broadcast receiver for the given action.
 * scheduleAlarm builds a broadcast PendingIntent that carries the ID, arms it and stores it in a
 * sparse array. When the broadcast arrives, the receiver looks up the ID. On API 19 and up it
 * re-arms a repeating alarm for one more interval, and it then calls the listener. The array is
 * the only link between scheduling, cancelling and delivery, so a broadcast whose ID has no entry
 * is ignored.
 */
package com.telmeno.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import unnamed.TextResources;

public class AlarmScheduler {

    private static final String EXTRA_REQUEST_ID = TextResources.getText("");
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Keyed by request ID. An entry is added only after a successful schedule and removed on
     * cancel or after a non-repeating alarm fires. Scheduling an ID that is already present
     * replaces its entry.
     */
    private SparseArray<ScheduledAlarm> alarms = new SparseArray<ScheduledAlarm>();
    private Context context = null;
    private String action = null;

    public interface AlarmListener {
        void onAlarm(int requestId);
    }

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(TextResources.getText(""));
        this.receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Cancels through the stored PendingIntent. An ID that was never scheduled, was already
     * cancelled, or belongs to a non-repeating alarm that has fired finds no entry, and the call
     * does nothing.
     */
    public void cancelAlarm(int requestId) {
        final ScheduledAlarm alarm = alarms.get(requestId);
        if (alarm != null) {
            alarmManager.cancel(alarm.operation);
            alarms.remove(requestId);
        }
    }

    /**
     * Only a null listener throws; any failure in the system calls is caught and returns false.
     * The first deadline is wall-clock now plus the delay: a delay of 5000 at time T fires near
     * T+5000.
     */
    public boolean scheduleAlarm(int requestId,
                              long initialDelayMillis, long intervalMillis, boolean repeating,
                              AlarmListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException(TextResources.getText(""));
        }

        try{
            Intent alarmIntent = new Intent(action);
            alarmIntent.putExtra(EXTRA_REQUEST_ID, requestId);

            // The request code equals requestId and FLAG_UPDATE_CURRENT is set. Scheduling the
            // same ID again therefore reuses and updates one PendingIntent, and AlarmManager
            // treats a matching PendingIntent as replacing the earlier alarm.
            PendingIntent operation = PendingIntent.getBroadcast(
                    context, requestId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            long nextDeadlineMillis = System.currentTimeMillis() + initialDelayMillis;
            int type = repeating ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
    
            // On API 23 and up the alarm is exact, may fire in Doze, and fires once, so repetition
            // depends on the receiver re-arming it. On API 19–22, setWindow uses intervalMillis as
            // the length of the delivery window, not as a period. Only below API 19 does
            // setRepeating repeat on its own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        nextDeadlineMillis, operation);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(
                        AlarmManager.RTC_WAKEUP, nextDeadlineMillis, intervalMillis, operation);
            } else {
                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP, nextDeadlineMillis, intervalMillis, operation);
            }
            // Reached only if the system call did not throw, so a failed schedule leaves no entry
            // behind.
            alarms.put(requestId,
                    new ScheduledAlarm(operation, listener, repeating, type, intervalMillis));
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Runs on the registering context's main thread and shares the alarms array with the schedule
     * and cancel methods.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The outer field is named explicitly because the local variable action shadows it.
            if (AlarmScheduler.this.action.equals(action)) {
                // A missing extra yields -1, which finds no entry unless -1 was itself used as a
                // request ID.
                int requestId = intent.getIntExtra(TextResources.getText(""), -1);
                ScheduledAlarm alarm = alarms.get(requestId);
                if (alarm != null) {
                    // A non-repeating entry is removed before the listener runs. A listener that
                    // schedules the same ID again therefore keeps its new entry.
                    if (!alarm.repeating) {
                        alarms.remove(requestId);
                    } else {
                        try {
                            // Re-arms from the delivery time, so each firing carries the previous
                            // handling delay forward. With an interval of 60000, delivery at
                            // T+60050 gives a next firing near T+120050. Below API 19 nothing is
                            // done here, because setRepeating already repeats. Failures are
                            // swallowed and the listener is still called.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + alarm.intervalMillis,
                                        alarm.operation);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + alarm.intervalMillis,
                                        alarm.intervalMillis, alarm.operation);
                            }
                        } catch (Throwable t) {

                        }
                    }
                    alarm.listener.onAlarm(requestId);
                }
            }
        }
    }

    /**
     * Holds what delivery and cancel need for one alarm: the PendingIntent used to cancel and
     * re-arm, the listener to call, the repeating flag and the interval used when re-arming.
     */
    private class ScheduledAlarm {
        PendingIntent operation;
        AlarmListener listener;
        boolean repeating;
        ScheduledAlarm(PendingIntent operation, AlarmListener listener, boolean repeating,
                int type, long intervalMillis) {
            this.operation = operation;
            this.listener = listener;
            this.repeating = repeating;
            this.mode = type;
            this.intervalMillis = intervalMillis;
        }
        int mode;
        long intervalMillis;
    }

}

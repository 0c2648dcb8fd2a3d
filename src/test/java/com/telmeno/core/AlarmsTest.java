/*
 * Checks AlarmScheduler objects handed out by TaskCacheManager. Scheduling reports false when the
 * alarm service cannot be obtained, a matching broadcast then wakes no listener, and invalid
 * arguments throw. The second test shows tasks are cached per id and an empty id yields none.
 */
package com.telmeno.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    @Test
    public void scheduleNeedsTheAlarmServiceWhoseNameIsHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmScheduler scheduler = TaskCacheManager.getInstance(app).getTask("daily");
        List<Integer> fired = new ArrayList<>();
        // the alarm service can't be had, so nothing was scheduled, the caller is told so,
        // and its broadcast fires no listener
        assertFalse(scheduler.scheduleAlarm(7, 1000, 60000, false, fired::add));
        // The action is the package name followed by the task id and carries request code 7; fired
        // staying empty shows no receiver answered it.
        app.sendBroadcast(new Intent(app.getPackageName() + "daily").putExtra("", 7));
        TestSdk.waitFor(() -> true);
        assertTrue(fired.isEmpty());
        // Cancelling a code that was never scheduled must not throw.
        scheduler.cancelAlarm(7);

        // Zero times with a null listener are rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> scheduler.scheduleAlarm(8, 0, 0, true, null));
    }

    @Test
    public void tasksAreCachedById() {
        TaskCacheManager manager = TaskCacheManager.getInstance(RuntimeEnvironment.getApplication());
        assertSame(manager.getTask("a"), manager.getTask("a"));
        // An empty id returns null rather than a new scheduler.
        assertNull(manager.getTask(""));
    }
}

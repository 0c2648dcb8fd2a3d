/*
 * Checks the small persistent stores after the SDK is started: DailyCheckStore's per-day mark,
 * SettingsStore and AdTimestampStore values read back through fresh instances, and RepeatingTask's
 * first and repeat delays on the main looper. Reading through new objects means a value held only
 * in the writing instance would not pass.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdTimestampStore;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void dailyCheckIsKeptForTheDay() {
        TestSdk.start();
        // A fresh test environment starts unchecked.
        assertFalse(DailyCheckStore.isCheckedToday());
        DailyCheckStore.markChecked();
        assertTrue(DailyCheckStore.isCheckedToday());
    }

    @Test
    public void settingsAndTimestampsAreStored() {
        TestSdk.start();
        new SettingsStore().storeValue("v1");
        assertEquals("v1", new SettingsStore().readValue());

        new AdTimestampStore().setTimestamp(1234L);
        assertEquals(1234L, new AdTimestampStore().getTimestamp());
    }

    @Test
    public void repeatingTaskRunsFirstThenRepeatsAndRemembersTheFirstRun() {
        TestSdk.start();
        AtomicInteger runs = new AtomicInteger();
        RepeatingTask task = new RepeatingTask();
        // Traced with first delay 1000 and repeat 5000: runs at 1000 ms and at 6000 ms, then
        // nothing in the ten seconds after stop.
        task.start(runs::incrementAndGet, 1000, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, runs.get());
        task.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(2, runs.get());

        // the first run is remembered: a new task starts with the repeat delay
        RepeatingTask again = new RepeatingTask();
        again.start(runs::incrementAndGet, 1000, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(2, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, runs.get());
        again.stop();
    }
}

/*
 * Robolectric tests for thread dispatch. They check that runInUIThread reaches the main looper's
 * thread from another thread and that global work runs off it. A delayed global task fires only
 * once the main looper's clock has advanced by the full delay. The tests also check that pools
 * from ThreadPools number their thread names after a prefix, and that CountDownGate counts each
 * index only once. Latches and AtomicReferences carry results from the worker threads back to the
 * test thread.
 */
package com.telmeno.core.base.utils.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telmeno.core.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CountDownGate;
import unnamed.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {

    @Test
    public void runsOnTheMainThreadAndOnWorkThreads() throws Exception {
        AtomicReference<Thread> ui = new AtomicReference<>();
        // Posting from a fresh thread shows that runInUIThread moves the work to the main thread
        // and does not run it on the caller.
        Thread worker = new Thread(() -> ThreadUtils.runInUIThread(() -> ui.set(Thread.currentThread())));
        worker.start();
        worker.join();
        // The posted runnable runs when the main looper drains, so the test polls instead of
        // reading the reference right after join.
        TestSdk.waitFor(() -> ui.get() != null);
        assertSame(Looper.getMainLooper().getThread(), ui.get());

        AtomicReference<Thread> work = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.runInGlobalWorkThread(() -> {
            work.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), work.get());

        CountDownLatch delayed = new CountDownLatch(1);
        // The 1000 ms delay is timed by the main looper's clock. Idling 999 ms leaves the task
        // waiting, and the task only fires after one more millisecond.
        ThreadUtils.runInGlobalWorkThreadDelay(delayed::countDown, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(delayed.await(100, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void poolsNameTheirThreads() throws Exception {
        ThreadPoolExecutor pool = ThreadPools.createFixedPool(2, "stat");
        AtomicReference<String> name = new AtomicReference<>();
        pool.submit(() -> name.set(Thread.currentThread().getName())).get();
        // With prefix "stat", the first thread the pool creates is named "stat-1".
        assertEquals("stat-1", name.get());
        assertEquals(2, pool.getCorePoolSize());
        pool.shutdown();
    }

    @Test
    public void gateCountsEachIndexOnce() throws Exception {
        // A gate for two arrivals: arriving twice at index 0 counts once, so await times out until
        // index 1 arrives.
        CountDownGate gate = new CountDownGate(2);
        gate.arrive(0);
        gate.arrive(0);
        assertFalse(gate.await(50, TimeUnit.MILLISECONDS));
        gate.arrive(1);
        assertTrue(gate.await(50, TimeUnit.MILLISECONDS));
    }
}

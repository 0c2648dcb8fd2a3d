/*
 * A lazily created singleton owns one shared thread pool proxy, and the proxy builds its executor
 * only on the first execute call. The manager and the proxy are created through double-checked
 * locking on volatile fields. The executor is created inside a synchronized method.
 */
package com.telmeno.core.base.utils.thread;

import androidx.annotation.NonNull;

import com.telmeno.core.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TextResources;

/**
 * 线程管理
 */
public class WorkThreadManager {

    private volatile ThreadPoolProxy defaultPool;
    /**
     * Empty array used only as the lock object for creating defaultPool.
     */
    private final Byte[] poolLock = new Byte[0];
    private static volatile WorkThreadManager instance;

    /**
     * Shared by every proxy; threads are named with a fixed prefix and a counter starting at 1.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TextResources.getText("") + threadCount.getAndIncrement());
        }
    };

    private WorkThreadManager() {
    }

    public static WorkThreadManager getInstance() {
        if (instance == null) {
            synchronized (WorkThreadManager.class) {
                if (instance == null) {
                    instance = new WorkThreadManager();
                }
            }
        }
        return instance;
    }

    public ThreadPoolProxy createDefaultPool() {
        if (defaultPool == null) {
            synchronized (poolLock) {
                if (defaultPool == null) {
                    int cpuCount = Machine.getNumberOfCPUCores();
                    // Sized from the core count: with 4 cores the pool keeps 5 core threads, grows
                    // to 9, and lets extra threads idle for 30,000 ms.
                    defaultPool = new ThreadPoolProxy(cpuCount + 1, cpuCount * 2 + 1, 30 * 1000);
                }
            }
        }
        return defaultPool;
    }

    public static class ThreadPoolProxy {

        private int corePoolSize;

        private int maximumPoolSize;

        private volatile ThreadPoolExecutor executor;
        private long keepAliveTime;

        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Only removes a task still waiting in the queue; it does nothing before the first execute
         * or after shutdown.
         */
        public synchronized void cancel(Runnable r) {
            if (r != null && executor != null) {
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    executor.remove(r);
                }
            }
        }

        public synchronized void execute(Runnable r) {
            if (executor == null) {
                // Threads beyond the core count start only when the 128-slot queue is full. When
                // the maximum is also reached, DiscardOldestPolicy drops the oldest queued task to
                // admit the new one.
                executor = new ThreadPoolExecutor(
                    corePoolSize,
                    maximumPoolSize,
                    keepAliveTime,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(128),
                    threadFactory,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(r);
        }

    }


}

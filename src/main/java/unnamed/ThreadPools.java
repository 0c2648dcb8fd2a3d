/*
 * Factory methods for ThreadPoolExecutors whose threads are named from a prefix, run as non-daemon
 * threads at normal priority, and are reclaimed after 15 idle seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static ThreadPoolExecutor createFixedPool(int poolSize, String poolNamePrefix) {
        // With an unbounded queue the pool never grows past poolSize threads; extra tasks wait in
        // the queue instead.
        return createBoundedPool(poolSize, new LinkedBlockingQueue<Runnable>(), poolNamePrefix );
    }

    /**
     * If the given queue has a capacity, a task submitted while the queue is full and all threads
     * are busy is rejected with RejectedExecutionException by the default policy.
     */
    public static ThreadPoolExecutor createBoundedPool(int poolSize, LinkedBlockingQueue<Runnable> blockingQueue, String name) {
        // core thread will timeout after 15 seconds if there is no task arriving
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                15L, TimeUnit.SECONDS,
                blockingQueue,
                new NamedThreadFactory(name));

        // Without this call, core threads would never time out, and since core size equals max
        // size, no thread would ever be reclaimed.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static ThreadPoolExecutor createCachedPool(String poolNamePrefix) {
        // No core threads and a SynchronousQueue mean each task goes to an idle thread or starts a
        // new one, with no upper limit. For example, a burst of 100 simultaneous tasks can create
        // 100 threads.
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                15L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(poolNamePrefix));
    }

    static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group = Thread.currentThread().getThreadGroup();
        private final String namePrefix;

        NamedThreadFactory(String namePrefix) {
            this.namePrefix = StringUtil.toThreadNamePrefix(namePrefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named with the prefix plus a counter that starts at 1 for each factory.
            // A stack size of 0 lets the VM choose.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}

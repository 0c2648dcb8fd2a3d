/*
 * Builds Volley request queues that use an HttpURLConnection stack and a disk cache in the app's
 * cache directory. getRequestQueue lazily creates one shared queue. Through the three-argument
 * RequestQueue constructor, that queue delivers responses on the main thread.
 * getAsyncRequestQueue(Context) lazily creates a second shared queue whose responses go to
 * SERIAL_EXECUTOR. That executor runs the callbacks one at a time on a private bounded thread
 * pool.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.HttpStack;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TextResources;

public class NetWorker {

	/**
	 * No instances are made; all access goes through the static methods.
	 */
	private NetWorker()
	{
	
	}

	private static RequestQueue createRequestQueue(Context context)
	{
		BasicNetwork network = new BasicNetwork(new HurlStack()); 
		
		File cacheDir = new File(context.getCacheDir(), TextResources.getText(""));
		DiskBasedCache cache = new DiskBasedCache(cacheDir); 
		
		// The dispatcher count is clamped to the range 4 to 6. With 1 CPU, maxPoolSize is 3 and is
		// raised to 4; with 8 CPUs it is 17 and is capped at 6.
		int threadCount = Math.min(6, Math.max(maxPoolSize, 4));
		
		RequestQueue requestQueue = 
				new RequestQueue(cache, network,threadCount);
		// start() launches the cache and network dispatcher threads; until it runs, added requests
		// just wait in the queue.
		requestQueue.start();
		return requestQueue;
	}
	
	/**
	 * Builds and starts a new queue on every call and caches nothing, so each call adds its own
	 * set of dispatcher threads.
	 */
	public static RequestQueue getAsyncRequestQueue( Context context,int threadPoolSize) {
		
		File cacheDir = new File(context.getCacheDir(), TextResources.getText(""));
		HurlStack stack = new HurlStack(); 
		BasicNetwork network = new BasicNetwork((HttpStack) stack); 
		DiskBasedCache cache = new DiskBasedCache(cacheDir); 
		
		// 响应通过串行执行器分发
		RequestQueue requestQueue = new RequestQueue(cache, network,
				threadPoolSize,
				new ExecutorDelivery(SERIAL_EXECUTOR));
		requestQueue.start();
		return requestQueue;
	}
	
	private static RequestQueue asyncRequestQueue;
	
	private static int asyncThreadPoolSize = 3;
	
	/**
	 * Synchronized lazy init with asyncThreadPoolSize (3) network dispatchers. Later calls return
	 * the same queue whatever Context they pass.
	 */
	public static synchronized RequestQueue getAsyncRequestQueue(Context context) {
		if (asyncRequestQueue == null) {
			asyncRequestQueue = getAsyncRequestQueue(context, asyncThreadPoolSize);
		}
		return asyncRequestQueue;
	}
	
	private static RequestQueue requestQueue;

	private static final int cpuCount = Runtime.getRuntime().availableProcessors();
	/**
	 * Pool sizes come from the CPU count: 4 CPUs give 5 core and 9 maximum threads. These fields,
	 * the factory and the queue must stay declared above threadPoolExecutor, because its
	 * initializer reads them.
	 */
	private static final int corePoolSize = cpuCount + 1;
	private static final int maxPoolSize = cpuCount * 2 + 1;
	private static final ThreadFactory threadFactory = new ThreadFactory() { 
        private final AtomicInteger threadNumber = new AtomicInteger(1); 
        public Thread newThread(Runnable r) { 
            return new Thread(r, TextResources.getText("") + threadNumber.getAndIncrement()); 
        } 
    };
    /**
     * Holds at most 128 waiting tasks; only SerialExecutor submits to this pool, and it submits
     * one task at a time.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
	
			/**
	     * An {@link Executor} that executes tasks one at a time in serial
	     * order. This serialization is global to a particular process.
	     */
	    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
	    
	 /**
	  * Threads above the core size are dropped after 1 second idle.
	  */
	 private static final Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1,
            TimeUnit.SECONDS, poolWorkQueue, threadFactory);
	    
	    /**
	     * Keeps callbacks in FIFO order and gives the pool only the head task. Each wrapper calls
	     * scheduleNext in a finally block, so the chain moves on even when a task throws.
	     */
	    private static class SerialExecutor implements Executor {
	        final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<Runnable>();
	        Runnable activeTask;

			@Override
	        public synchronized void execute(final Runnable task) {
	            pendingTasks.offer(new Runnable() {
	                public void run() {
	                    try {
	                        task.run();
	                    } finally {
	                        scheduleNext();
	                    }
	                }
	            });
	            // Starts the chain only when nothing is active; otherwise the running wrapper
	            // picks this task up when it finishes.
	            if (activeTask == null) {
	                scheduleNext();
	            }
	        }

	        /**
	         * An empty deque sets activeTask to null, which lets the next execute call restart the
	         * chain.
	         */
	        protected synchronized void scheduleNext() {
	            if ((activeTask = pendingTasks.poll()) != null) {
	            	threadPoolExecutor.execute(activeTask);
	            }
	        }
	    }
	
	/**
	 * Synchronized so that two first callers cannot build two shared queues.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = createRequestQueue(context);
		}
		return requestQueue;
	}
}

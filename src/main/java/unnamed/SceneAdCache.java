/*
 * Keeps one process-wide instance holding concurrent maps of ad loaders and load times keyed by
 * string, a set and a queue of scene ad requests, and a read-write lock. The expiry duration is
 * static, so it is shared by every caller.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SceneAdCache {
    /**
     * volatile lets the double-checked getInstance publish a fully constructed object to other
     * threads.
     */
    private static volatile SceneAdCache instance = null;
    private static final String logTag = TextResources.getText("");
    /**
     * Defaults to 45 minutes, which is 2,700,000 ms.
     */
    private static long expireMillis = TimeUnit.MINUTES.toMillis(45);
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    private volatile Set<SceneAdRequest> requests= new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();

    private SceneAdCache() {}

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static SceneAdCache getInstance(){
        if(null==instance){
            synchronized (SceneAdCache.class){
                if(null == instance){
                    instance = new SceneAdCache();
                }
            }
        }
        return instance;
    }

    public void setExpireMinutes(int minutes) {
        // Converts minutes to milliseconds, for example 30 becomes 1,800,000; the static field
        // changes for every caller.
        expireMillis = TimeUnit.MINUTES.toMillis(minutes);
    }
}

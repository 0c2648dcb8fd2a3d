/*
 * Counts down a latch once per distinct index, so repeated arrivals from one index count only
 * once; await returns true once as many distinct indices as the given parallelism have arrived.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CountDownGate {
    private final CountDownLatch countDownLatch;
    private final SparseBooleanArray reportedIndices ;

    public CountDownGate(int parallelism) {
        this.countDownLatch = new CountDownLatch(parallelism);
        this.reportedIndices = new SparseBooleanArray();
    }


    private boolean hasReported(int index) {
        return reportedIndices.get(index);
    }

    private void markReported(int index) {
        reportedIndices.put(index, true);
    }

    /**
     * Synchronized because SparseBooleanArray is not thread-safe, and the check and mark must be
     * atomic or two threads with one index could both count down.
     */
    public synchronized void arrive(int index) {
        if (hasReported(index)) {
            return;
        }
        markReported(index);
        countDownLatch.countDown();

    }

    public boolean await(long timeout, TimeUnit unit) throws Exception {
        return countDownLatch.await(timeout, unit);
    }
}

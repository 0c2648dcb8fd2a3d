/*
 * Limits how often one type of request may proceed within a sliding time window. onStart records a
 * scene/event key as pending when the trigger result equals a configured text, and onEvent moves a
 * matching pending key into a timestamp queue when the error text matches. checkIntercept drops
 * timestamps older than the window and returns 6 once finished-in-window plus pending requests
 * reach maxCount, and 0 otherwise. configure enables the limiter only when both limits are
 * positive; until then the listener methods do nothing and checkIntercept returns 0.
 */
package com.telmeno.core;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import unnamed.TextResources;

public class RequestFrequencyLimiter implements AppEventListener {

    private int windowSeconds = 0;
    private int maxCount = 0;

    /**
     * A set, so a second start for the same scene and event before it completes counts only once.
     */
    private Set<String> pendingKeys = new HashSet<>();

    /**
     * Elapsed-realtime timestamps in arrival order, oldest at the head; this order lets eviction
     * stop at the first entry still inside the window.
     */
    private LinkedList<Long> timestamps = new LinkedList<Long>();

    private boolean enabled = false;

    public RequestFrequencyLimiter() {
    }

    private String buildKey(String scene,String event) {
        return scene + TextResources.getText("") + event;
    }

    // Drops finished-request timestamps that fall outside the time window.
    private void evictExpired() {
        for (Long head = timestamps.peekFirst(); head != null; head = timestamps.peekFirst()) {
            long now = SystemClock.elapsedRealtime();
            // For example, with windowSeconds 60 an entry recorded 59000 ms ago stays, and one
            // 60000 ms or older is removed. Elapsed realtime is not affected by wall-clock
            // changes.
            if (now - head < windowSeconds * 1000) {
                break;
            }
            timestamps.poll();
        }
    }

    @Override public void onStart(String scene, String event, String triggerResult) {
        if (!enabled) {
            return;
        }
        if (!TextResources.getText("").equals(triggerResult)) {
            return;
        }
        pendingKeys.add(buildKey(scene, event));
    }

    @Override public void onEvent(String scene, String event, String error, int errcode, String errMsg) {
        if (!enabled) {
            return;
        }
        if (!TextResources.getText("").equals(error)) {
            return;
        }
        String key = buildKey(scene, event);
        // Only an event with a matching pending key gets a timestamp; unmatched events are
        // ignored.
        if (pendingKeys.remove(key)) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
    }

    @Override public int checkIntercept(String scene, String reqType, String lastTriggerResult,
            boolean useNewTask, boolean useBestCache) {
        if (!enabled) {
            return 0;
        }
        if (!TextResources.getText("").equals(reqType)) {
            return 0;
        }
        // New-task requests bypass the limit entirely.
        if (useNewTask) {
            return 0;
        }
        evictExpired();
        // Requests finished inside the window plus those still pending.
        int timesInWindow = timestamps.size() + pendingKeys.size();
        StringBuffer message = new StringBuffer(TextResources.getText(""));
        message.append(scene);
        message.append(TextResources.getText(""));
        message.append(timestamps.size());
        message.append(TextResources.getText(""));
        message.append(TextResources.getText(""));
        message.append(pendingKeys.size());
        message.append(TextResources.getText(""));
        // For example, with maxCount 3, two timestamps in the window plus one pending key make 3,
        // so the request is intercepted with 6.
        if (timesInWindow >= maxCount) {
            message.append(TextResources.getText(""));
            SdkLogger.getInstance().log(TextResources.getText(""), message.toString());
            return 6;
        } else {
            SdkLogger.getInstance().log(TextResources.getText(""), message.toString());
            return 0;
        }
    }

    /**
     * A zero or negative value for either limit disables the limiter. onStart and onEvent then
     * stop recording, but existing pending keys and timestamps are kept.
     */
    public void configure(int windowSeconds, int maxCount) {
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        this.enabled = windowSeconds > 0 && maxCount > 0;
        SdkLogger.getInstance().log(TextResources.getText(""), new StringBuilder()
                .append(TextResources.getText(""))
                .append(windowSeconds)
                .append(TextResources.getText(""))
                .append(maxCount)
                .append(TextResources.getText(""))
                .append(TextResources.getText(enabled ? "" : ""))
                .append(TextResources.getText(""))
                .toString());
    }
}

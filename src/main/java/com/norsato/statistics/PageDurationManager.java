/*
 * Lazily created singleton that times one page visit. startTiming and stopTiming stamp the wall
 * clock, and recordDuration sends the difference as the 统计时间 parameter through MtAnalyticsAgent
 * and then resets both stamps to 0. The active and paused flags are only stored for callers to
 * read back.
 */
package com.norsato.statistics;

import java.util.HashMap;
import java.util.Map;

public class PageDurationManager {

    private static final String TAG = "MTPageDurationManager";

    private long startTime;
    private long endTime;
    private boolean active;
    private boolean paused;

    private static PageDurationManager instance;

    private PageDurationManager() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check keeps two threads
     * from both creating one.
     */
    public static PageDurationManager getInstance() {
        if (instance == null) {
            synchronized (PageDurationManager.class) {
                if (instance == null) {
                    instance = new PageDurationManager();
                }
            }
        }
        return instance;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPaused() {
        return paused;
    }

    public void startTiming() {
        startTime = System.currentTimeMillis();
    }

    public void stopTiming() {
        endTime = System.currentTimeMillis();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void recordDuration(String key, Map<String, String> paramMap) {
        // A startTime of 0 means no timing is in progress, so nothing is sent. stopTiming must run
        // first, or endTime is 0 and the value is negative. For example, start 1000 and stop 4500
        // send 3500 ms.
        if (startTime == 0) {
            return;
        }
        // Writes into the caller's map, so that map must be mutable and keeps the added entry.
        paramMap.put("统计时间", String.valueOf(endTime - startTime));
        MtAnalyticsAgent.logEventWithParams(key, paramMap);
        startTime = 0;
        endTime = 0;
    }

    public void recordDefaultDuration(String key) {
        recordDuration(key, new HashMap<String, String>(4));
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

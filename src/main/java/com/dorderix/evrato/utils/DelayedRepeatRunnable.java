/*
 * Runs the task, then reposts itself on the same Handler after intervalMillis, so a single post
 * starts a repeating cycle that nothing in this class stops.
 */
package com.dorderix.evrato.utils;

import android.os.Handler;

public final class DelayedRepeatRunnable implements Runnable {
    public final Runnable task;
    public final Handler handler;
    public final int intervalMillis;

    public void run() {
        this.task.run();
        // Reposting after the task has run means each interval counts from the end of one run, not
        // from its start.
        this.handler.postDelayed(this, this.intervalMillis);
    }

    public DelayedRepeatRunnable(Runnable runnable, Handler handler, int i) {
        this.task = runnable;
        this.handler = handler;
        this.intervalMillis = i;
    }
}

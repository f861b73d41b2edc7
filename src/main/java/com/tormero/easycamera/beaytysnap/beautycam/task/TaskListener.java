package com.tormero.easycamera.beaytysnap.beautycam.task;

/**
 * Callback for a task's lifecycle. onTaskStart comes before the work, then either onFinish or onError.
 */
public interface TaskListener {

    void onTaskStart();

    void onFinish();

    /**
     * Reports a failure, with the message text as the only detail.
     */
    void onError(String s);
}

/*
 * Runs the owning fragment's barrier creation, post-barrier refresh and apply message, in that
 * order, using the fragment reached through the task.
 */
package com.norsato.beautymain.fragment;

class ApplyStackRunnable implements Runnable {
    final ProcessTask task;

    ApplyStackRunnable(ProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.createBarrier();
        this.task.fragment.refreshAfterBarrier();
        this.task.fragment.sendApplyMessage();
    }
}

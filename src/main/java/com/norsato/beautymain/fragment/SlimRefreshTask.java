/*
 * Runnable that reports the slim controller's current value through the owning fragment's stats
 * call.
 */
package com.norsato.beautymain.fragment;

class SlimRefreshTask
        implements Runnable {
    final SlimFragment owner;

    SlimRefreshTask(SlimFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reportStats(owner.controller.getCurrentValue());
    }
}

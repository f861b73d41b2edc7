/*
 * Turns touch back on for the filter index list, reaching the fragment through the observer that
 * posted it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

class DelayedEnableRunnable implements Runnable {
    final BeautyFilterVisibilityObserver owner;

    DelayedEnableRunnable(BeautyFilterVisibilityObserver owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.fragment.binding.filterIndexRecyclerView.setTouchEnabled(true);
    }
}

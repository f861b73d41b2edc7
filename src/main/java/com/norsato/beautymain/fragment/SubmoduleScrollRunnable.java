/*
 * Runnable that smooth-scrolls the submodule list to position 4 when the activity matches the
 * region check, or to position 5 otherwise. It then saves the auto-scroll preference as true.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.LocationUtils;

import app.config.BeautyPrefs;

class SubmoduleScrollRunnable implements Runnable {
    final BeautySubmoduleTabFragment fragment;

    SubmoduleScrollRunnable(final BeautySubmoduleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (LocationUtils.matchesRegion(this.fragment.activity)) {
            this.fragment.submoduleRecycler.smoothScrollToPosition(4);
        }
        else {
            this.fragment.submoduleRecycler.smoothScrollToPosition(5);
        }
        BeautyPrefs.setBeautyAdvanceEditAutoScroll(this.fragment.activity, true);
    }
}

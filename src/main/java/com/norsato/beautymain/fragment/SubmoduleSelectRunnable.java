/*
 * Runnable that calls the fragment's dispatchMenuAction with a null argument and 0, so the call
 * can be posted to run later.
 */
package com.norsato.beautymain.fragment;

class SubmoduleSelectRunnable implements Runnable {
    final BeautySubmoduleTabFragment fragment;

    SubmoduleSelectRunnable(final BeautySubmoduleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dispatchMenuAction(null, 0);
    }
}

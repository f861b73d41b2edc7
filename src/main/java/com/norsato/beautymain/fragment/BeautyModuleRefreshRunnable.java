/*
 * Runnable whose only job is to hide the fragment's seekbar tips when it is run.
 */
package com.norsato.beautymain.fragment;

class BeautyModuleRefreshRunnable implements Runnable {
    final BaseBeautyModuleFragment fragment;

    BeautyModuleRefreshRunnable(final BaseBeautyModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideSeekbarTips();
    }
}

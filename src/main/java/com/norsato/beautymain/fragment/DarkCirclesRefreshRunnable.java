/*
 * Runnable that only forwards to the fragment's onEditChanged, so that call can be posted to a
 * handler or another thread.
 */
package com.norsato.beautymain.fragment;

class DarkCirclesRefreshRunnable implements Runnable {
    final DarkCirclesFragment fragment;

    DarkCirclesRefreshRunnable(DarkCirclesFragment darkCirclesFragment) {
        this.fragment = darkCirclesFragment;
    }

    @Override
    public void run() {
        this.fragment.onEditChanged();
    }
}

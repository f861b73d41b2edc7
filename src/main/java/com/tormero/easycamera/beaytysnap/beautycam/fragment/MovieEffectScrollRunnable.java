/*
 * Smoothly scrolls the fragment's list to the selected filter once the adapter exists. While the
 * adapter is null, the run is skipped.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

class MovieEffectScrollRunnable implements Runnable {

    final MovieEffectFragment fragment;

    MovieEffectScrollRunnable(MovieEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.recyclerView.smoothScrollToPosition(fragment.findSelectedPosition());
        }
    }
}

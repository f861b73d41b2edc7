/*
 * Asks the adapter to center the selected filter's row. Nothing happens while the fragment has no
 * adapter yet.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

class MovieEffectUpdateRunnable implements Runnable {

    final MovieEffectFragment fragment;

    MovieEffectUpdateRunnable(MovieEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.centerItem(fragment.findSelectedPosition());
        }
    }
}

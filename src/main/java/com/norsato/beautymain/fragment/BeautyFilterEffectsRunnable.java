/*
 * When run, this refreshes the filter effects fragment's filter index list, passing true to
 * refresh.
 */
package com.norsato.beautymain.fragment;

class BeautyFilterEffectsRunnable implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterEffectsRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mFilterIndexList.refresh(true);
    }
}

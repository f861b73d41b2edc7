/*
 * When run, schedules a FilterHideRunnable to fire 500 ms later.
 */
package com.norsato.beautymain.fragment;

import android.os.Handler;

/**
 * Schedules hiding the left arrow layout after 500 ms.
 */
class BeautyFilterDelayRunnable implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterDelayRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new FilterHideRunnable(this), 500);
    }
}

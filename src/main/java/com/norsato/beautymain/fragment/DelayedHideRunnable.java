/*
 * Runnable that defers the fragment's hide step by posting a HideProgressRunnable, which reaches
 * the fragment through this object. The post goes to a Handler bound to the running thread's
 * looper.
 */
package com.norsato.beautymain.fragment;

import android.os.Handler;

class DelayedHideRunnable implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    DelayedHideRunnable(final BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //延迟0.5秒隐藏
        new Handler().postDelayed(new HideProgressRunnable(this), 500);
    }
}

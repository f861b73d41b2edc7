/*
 * Fades out a hint panel when run; showTimedHint posts it to the main thread 100 ms after showing
 * the hint.
 */
package com.norsato.puzzle.patchedworld.presenter;

import android.content.Context;

class DelayedHideRunnable implements Runnable {

    final HintPanel hintPanel;
    final Context context;

    DelayedHideRunnable(HintPanel p, Context c) {
        this.hintPanel = p;
        this.context = c;
    }

    @Override
    public void run() {
        hintPanel.hideHint(context);
    }
}

/*
 * Passes halation renderer callbacks on by posting one runnable per event through ThreadUtils, so
 * the dialog work happens where ThreadUtils posts.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.tune.HalationRenderer;
import com.norsato.util.ThreadUtils;

/**
 * Halation listener that toggles the waiting dialog.
 */
class BeautyFilterHalationListener implements HalationRenderer.HalationListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterHalationListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // onStart posts FilterEffectsRefreshRunnable and onFinish posts FilterEffectsStopRunnable.
        // See those classes for the dialog action each one takes.
        ThreadUtils.post(new FilterEffectsRefreshRunnable(this));
    }

    @Override
    public void onFinish() {
        ThreadUtils.post(new FilterEffectsStopRunnable(this));
    }
}

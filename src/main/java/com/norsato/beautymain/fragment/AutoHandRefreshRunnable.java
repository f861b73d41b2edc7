/*
 * Runnable that calls onReset on the auto/hand module fragment it holds, on whichever thread runs
 * it.
 */
package com.norsato.beautymain.fragment;

class AutoHandRefreshRunnable implements Runnable {
    final BaseAutoHandModuleFragment fragment;

    AutoHandRefreshRunnable(final BaseAutoHandModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onReset();
    }
}

/*
 * UI-thread step posted by MultiFaceSurfaceCallback that makes sure the fragment has a
 * FaceSelectTipTask, marks it pending and then runs it.
 */
package com.norsato.beautymain.fragment;

class MultiFaceRunnable implements Runnable {

    final MultiFaceSurfaceCallback callback;

    MultiFaceRunnable(MultiFaceSurfaceCallback multiFaceSurfaceCallback) {
        this.callback = multiFaceSurfaceCallback;
    }

    @Override
    public void run() {
        // FaceSelectTipTask is created lazily, once, and reused on later runs.
        if (this.callback.fragment.tipTask == null) {
            this.callback.fragment.tipTask = this.callback.fragment.new FaceSelectTipTask();
        }
        this.callback.fragment.tipTask.markPending();
        // The task runs only when getPending reports it as pending after the markPending call.
        if (this.callback.fragment.tipTask != null && this.callback.fragment.tipTask.getPending()) {
            this.callback.fragment.tipTask.run();
        }
    }
}

/*
 * Runs on the UI thread after a remold animation ends. It creates the fragment's face-select task
 * if none exists, cancels it, and runs it again when it then reports cancelled.
 */
package com.norsato.beautymain.fragment;

class RemoldRunnable implements Runnable {

    final RemoldSurfaceListener listener;

    RemoldRunnable(final RemoldSurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.fragment.faceSelectTask == null) {
            this.listener.fragment.faceSelectTask = this.listener.fragment.new FaceSelectTask();
        }

        this.listener.fragment.faceSelectTask.cancel();
        if (this.listener.fragment.faceSelectTask != null && this.listener.fragment.faceSelectTask.isCancelled()) {
            this.listener.fragment.faceSelectTask.run();
        }
    }
}

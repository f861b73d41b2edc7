package com.elrovio.camera.adapter;

/**
 * On the main thread: the selected filter cannot be used in video mode, so the list goes back to
 * its first (original) entry.
 */
class VideoRestrictedRunnable implements Runnable {
    final VideoModelTask task;

    VideoRestrictedRunnable(VideoModelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Redraw before selecting, so selectFirst works on the list as the video mode left it.
        task.adapter.notifyDataSetChanged();
        task.adapter.selectFirst();
    }
}

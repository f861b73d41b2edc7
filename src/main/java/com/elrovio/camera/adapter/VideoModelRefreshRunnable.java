package com.elrovio.camera.adapter;

/** On the main thread: redraws the list after the video mode hid or showed groups. */
class VideoModelRefreshRunnable implements Runnable {
    final VideoModelTask task;

    VideoModelRefreshRunnable(VideoModelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Redraws every row, as groups may have been hidden or shown.
        task.adapter.notifyDataSetChanged();
    }
}

/*
 * Starts the purchase dialog's video from a URL, but only while the dialog reports being added and
 * visible, so a late run does nothing. It makes the video view visible, sets the file path, and
 * hides the first-frame view 800 ms after the file callback fires.
 */
package com.norsato.widget.dialog;

import android.view.View;

import com.norsato.widget.VideoPlayView;

class VideoStartTask implements Runnable {

    final PurchaseDialog dialog;
    final VideoPlayView videoView;
    final String url;

    VideoStartTask(PurchaseDialog dialog, VideoPlayView videoView, String url) {
        this.dialog = dialog;
        this.videoView = videoView;
        this.url = url;
    }

    @Override
    public void run() {
        if (dialog.isAdded() && dialog.isVisible()) {
            videoView.setVisibility(View.VISIBLE);
            final VideoPlayView playView = videoView;
            playView.setFilePath(url, () -> playView.postDelayed(() -> dialog.firstFrameView.setVisibility(View.INVISIBLE), 800L));
        }
    }
}

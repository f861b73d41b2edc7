/*
 * Plays a help video inside the wrinkle fragment's purchase dialog, and only when that dialog
 * exists and is showing at run time.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.widget.VideoPlayView;
import com.niuniu.beautycam.R;

class VideoPlayRunnable implements Runnable {
    final RemoveWrinkleFragment fragment;
    final VideoPlayView video;
    final String videoPath;

    VideoPlayRunnable(RemoveWrinkleFragment fragment, VideoPlayView videoPlayView, String path) {
        this.fragment = fragment;
        this.video = videoPlayView;
        this.videoPath = path;
    }

    @Override
    public void run() {
        if (this.fragment.purchaseDialog6 != null && this.fragment.purchaseDialog6.isShowing()) {
            this.video.setVisibility(View.VISIBLE);
            // After setFilePath's callback fires, the view with id iv_help_gif_start_pic is made
            // invisible 800 ms later. INVISIBLE keeps its layout space, so the dialog does not
            // shift.
            this.video.setFilePath(this.videoPath, () -> video.postDelayed(() -> {
                this.fragment.dialogView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.INVISIBLE);
            }, 800));
        }
    }
}

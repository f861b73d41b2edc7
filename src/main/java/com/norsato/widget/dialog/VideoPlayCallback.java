/*
 * Shows the purchase dialog's first-frame view once the video texture becomes available.
 */
package com.norsato.widget.dialog;

import android.view.View;

import com.norsato.widget.VideoPlayView;

class VideoPlayCallback implements VideoPlayView.OnTextureAvailableListener {

    final PurchaseDialog dialog;

    VideoPlayCallback(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextureAvailable() {
        dialog.firstFrameView.setVisibility(View.VISIBLE);
    }
}

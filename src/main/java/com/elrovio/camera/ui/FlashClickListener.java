package com.elrovio.camera.ui;

import android.view.View;

/**
 * The flash button of the camera settings popup: the screen switches to the next
 * flash mode and refreshes the button (through the popup's setting listener).
 */
class FlashClickListener implements View.OnClickListener {
    final CameraSettingPopup popup;

    FlashClickListener(CameraSettingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time. With none set, the click does nothing.
        if (popup.listener != null) {
            popup.listener.onFlashChanged();
        }
    }
}

package com.elrovio.camera.ui;

import android.view.View;

/**
 * The front fill-light button of the camera settings popup: the screen switches it on or off
 * and refreshes the button (through the popup's setting listener).
 */
class LightenClickListener implements View.OnClickListener {
    final CameraSettingPopup popup;

    LightenClickListener(CameraSettingPopup popup) {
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

package com.elrovio.camera;

/**
 * A long press on the shutter (or a tap in video mode) starts a recording: the button switches
 * to its recording state and color, and the callback is told to start.
 */
class LongPressTask implements Runnable {
    final CameraButton button;

    LongPressTask(CameraButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // The state is set before the callback runs, so a listener that reads the button sees it
        // recording.
        button.state = CameraButton.STATE_RECORDING;
        button.fadeToRecordingColor();
        // The callback is optional; without one, only the button changes.
        if (button.callback != null) {
            button.callback.onRecordChanged(false, false);
        }
        button.invalidate();
    }
}

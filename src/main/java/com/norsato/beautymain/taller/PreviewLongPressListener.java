/*
 * Forwards long-press gestures from the preview's gesture controller to the preview's long-click
 * listener. The listener is read at each event, so it may be set or cleared at any time.
 */
package com.norsato.beautymain.taller;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureController;

class PreviewLongPressListener extends GestureController.GestureListenerAdapter {

    final CompoundEffectPreview preview;

    PreviewLongPressListener(CompoundEffectPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The long-press start is reported through onPreviewLongPress, and the release through
        // onPreviewLongPressEnd.
        if (preview.longClickListener != null) {
            preview.longClickListener.onPreviewLongPress(preview);
        }
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        // Reports the release as handled only when a listener is present.
        if (preview.longClickListener != null) {
            preview.longClickListener.onPreviewLongPressEnd(preview);
            return true;
        }
        return false;
    }
}

package com.elrovio.camera.mvp.presenter;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Callbacks of the camera screen used by the preview's GIF sticker handling.
 */
public final class CameraCallbacks {
    /**
     * A holder for the interface only; it is never instantiated.
     */
    private CameraCallbacks() {
    }

    /** The camera screen side of GIF sticker dragging and deleting. */
    public interface ArViewContract {
        void setGifDeleteVisible(boolean visible);

        boolean isDraggingGif();

        void removeSelectedGif();

        void onPinchZoomChanged(boolean zooming);

        Rect getGifDeleteOriginRect();

        void updateGifDeleteRect(Rect rect);

        /**
         * Passes the touch on to the AR side of the screen.
         */
        void dispatchArTouchEvent(MotionEvent event);
    }
}

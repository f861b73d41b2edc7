package com.elrovio.camera.mvp.presenter;

/**
 * The AR (ARCore) camera session as the camera presenter sees it.
 */
public interface ArCameraContract {

    /** The AR camera's facing, e.g. "FRONT_FACING" or "BACK_FACING". */
    interface ArCameraInfo {
        String getFacing();
    }

    /** Owns the AR camera and tells when it switches. */
    interface Host {
        ArCameraInfo getArCameraInfo();

        boolean isReady();

        void onCameraSwitching();

        void onCameraSwitched();
    }

    /** Told about the AR session's life; the session reports through its own callbacks. */
    interface SessionCallback {
    }
}

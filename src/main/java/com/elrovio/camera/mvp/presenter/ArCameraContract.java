package com.elrovio.camera.mvp.presenter;

/**
 * The AR (ARCore) camera session as the camera presenter sees it.
 */
public interface ArCameraContract {

    /** Owns the AR camera and tells when it switches. */
    interface Host {
        /** The AR camera's info; c() is its facing, e.g. "FRONT_FACING" or "BACK_FACING". */
        com.renvozo.library.b.a.ArCameraSession.c_2 getArCameraInfo();

        boolean isReady();

        void onCameraSwitching();

        void onCameraSwitched();
    }

    /** Told about the AR session's life; the session reports through its own callbacks. */
    interface SessionCallback {
    }
}

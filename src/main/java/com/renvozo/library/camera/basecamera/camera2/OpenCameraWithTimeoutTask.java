package com.renvozo.library.camera.basecamera.camera2;

public class OpenCameraWithTimeoutTask {
    /**
     * None of the three arguments, including the timeout, is kept.
     */
    public OpenCameraWithTimeoutTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0, long a1, String a2) {
    }
    public OpenCameraWithTimeoutTask() {
    }
}

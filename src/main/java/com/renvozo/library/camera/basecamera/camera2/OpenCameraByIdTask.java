package com.renvozo.library.camera.basecamera.camera2;

public class OpenCameraByIdTask {
    /**
     * The Camera2Impl and id arguments are not kept.
     */
    public OpenCameraByIdTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0, String a1) {
    }
    public OpenCameraByIdTask() {
    }
}

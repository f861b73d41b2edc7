package com.renvozo.library.camera.basecamera.camera2;

public class CloseCameraTask {
    /**
     * The Camera2Impl argument is not kept, so both constructors build the same object.
     */
    public CloseCameraTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public CloseCameraTask() {
    }
}

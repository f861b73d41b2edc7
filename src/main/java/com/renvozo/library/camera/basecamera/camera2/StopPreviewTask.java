package com.renvozo.library.camera.basecamera.camera2;

public class StopPreviewTask {
    /**
     * The Camera2Impl argument is not kept, so both constructors match.
     */
    public StopPreviewTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public StopPreviewTask() {
    }
}

package com.renvozo.library.camera.component.preview;

public class SurfaceCreatedTask {
    /**
     * The PreviewComponent argument is not kept.
     */
    public SurfaceCreatedTask(com.renvozo.library.camera.component.preview.PreviewComponent a0) {
    }
    public SurfaceCreatedTask() {
    }
}

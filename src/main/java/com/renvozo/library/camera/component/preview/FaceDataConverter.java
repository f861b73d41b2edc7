package com.renvozo.library.camera.component.preview;

public class FaceDataConverter {
    /**
     * The PreviewComponent argument is not kept.
     */
    public FaceDataConverter(com.renvozo.library.camera.component.preview.PreviewComponent a0) {
    }
    public FaceDataConverter() {
    }
}

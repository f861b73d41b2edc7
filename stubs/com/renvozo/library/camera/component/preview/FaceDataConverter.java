// Stand-in for the maker's FaceDataConverter (native engine / SDK not available here).
package com.renvozo.library.camera.component.preview;

public class FaceDataConverter {
    public FaceDataConverter(com.renvozo.library.camera.component.preview.PreviewComponent a0) {
    }
    public FaceDataConverter() {
    }
}

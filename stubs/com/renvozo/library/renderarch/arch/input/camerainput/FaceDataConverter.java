// Stand-in for the maker's FaceDataConverter (native engine / SDK not available here).
package com.renvozo.library.renderarch.arch.input.camerainput;

public class FaceDataConverter {
    public FaceDataConverter(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public FaceDataConverter() {
    }
}

package com.renvozo.library.renderarch.arch.input.camerainput;

public class FaceDataConverter extends com.renvozo.library.arcore.state.FaceDataConverter {
    /**
     * The engine is not kept; both constructors give the same converter.
     */
    public FaceDataConverter(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public FaceDataConverter() {
    }
}

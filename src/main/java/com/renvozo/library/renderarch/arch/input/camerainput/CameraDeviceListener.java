package com.renvozo.library.renderarch.arch.input.camerainput;

public class CameraDeviceListener {
    /**
     * The engine argument is not kept, so both constructors give the same listener.
     */
    public CameraDeviceListener(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public CameraDeviceListener() {
    }
}

// Stand-in for the maker's CameraDeviceListener (native engine / SDK not available here).
package com.renvozo.library.renderarch.arch.input.camerainput;

public class CameraDeviceListener {
    public CameraDeviceListener(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public CameraDeviceListener() {
    }
}

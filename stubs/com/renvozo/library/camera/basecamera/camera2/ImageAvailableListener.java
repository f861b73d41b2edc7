// Stand-in for the maker's ImageAvailableListener (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera.camera2;

public class ImageAvailableListener {
    public ImageAvailableListener(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public ImageAvailableListener() {
    }
}

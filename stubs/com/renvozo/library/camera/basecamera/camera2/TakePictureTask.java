// Stand-in for the maker's TakePictureTask (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera.camera2;

public class TakePictureTask {
    public TakePictureTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public TakePictureTask() {
    }
}

package com.elrovio.camera;

import com.renvozo.library.camera.MTCamera;

/**
 * A camera node that keeps the state of the device it is attached to: the info of the opened
 * camera (null until one opens).
 */
public class CameraStateNode extends com.renvozo.library.camera.b.CameraInfoNode {

    private volatile MTCamera.h_2 cameraInfo;

    @Override
    public void a(MTCamera camera, MTCamera.h_2 info) {
        super.a(camera, info);
        cameraInfo = info;
    }

    public boolean isOpened() {
        return cameraInfo != null;
    }

    public MTCamera.h_2 getCameraInfo() {
        return cameraInfo;
    }
}

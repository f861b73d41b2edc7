// Stands in for ARCore's com.google.ar.core.Session. ARCore is not on this host: a session holds its camera
// config and never tracks.
package com.google.ar.core;

import android.util.Size;

public class Session {
    private CameraConfig cameraConfig = new CameraConfig(CameraConfig.FacingDirection.FRONT, new Size(640, 480));

    public CameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public void setCameraConfig(CameraConfig config) {
        cameraConfig = config;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void close() {
    }
}

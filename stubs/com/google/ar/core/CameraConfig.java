// Stands in for ARCore's com.google.ar.core.CameraConfig: the facing direction and texture size of an AR camera.
package com.google.ar.core;

import android.util.Size;

public class CameraConfig {
    public enum FacingDirection { BACK, FRONT }

    private final FacingDirection facingDirection;
    private final Size textureSize;

    public CameraConfig(FacingDirection facingDirection, Size textureSize) {
        this.facingDirection = facingDirection;
        this.textureSize = textureSize;
    }

    public FacingDirection getFacingDirection() {
        return facingDirection;
    }

    public Size getTextureSize() {
        return textureSize;
    }

    public Size getImageSize() {
        return textureSize;
    }
}

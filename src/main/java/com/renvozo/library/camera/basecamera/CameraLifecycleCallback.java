package com.renvozo.library.camera.basecamera;

/**
 * Separate from the interface CameraApi.CameraLifecycleCallback of the same simple name.
 */
public class CameraLifecycleCallback {
}

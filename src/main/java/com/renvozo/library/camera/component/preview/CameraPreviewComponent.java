package com.renvozo.library.camera.component.preview;

import android.app.Activity;

import com.renvozo.library.renderarch.arch.input.camerainput.CameraInputNode;

/**
 * The camera preview component, built by a_2 for the container view that shows the
 * preview and the camera input that feeds it.
 */
public class CameraPreviewComponent extends BasePreviewComponent {
    private final Activity activity;
    private final int containerViewId;
    private final CameraInputNode cameraInput;

    CameraPreviewComponent(Activity activity, int containerViewId, CameraInputNode cameraInput) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        this.cameraInput = cameraInput;
    }

    public static class a_2 {
        private final Activity activity;
        private final int containerViewId;
        private final CameraInputNode cameraInput;

        public a_2(Activity activity, int containerViewId, CameraInputNode cameraInput) {
            this.activity = activity;
            this.containerViewId = containerViewId;
            this.cameraInput = cameraInput;
        }

        public CameraPreviewComponent a() {
            return new CameraPreviewComponent(activity, containerViewId, cameraInput);
        }
    }
}

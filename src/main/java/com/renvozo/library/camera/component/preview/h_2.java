package com.renvozo.library.camera.component.preview;

import android.app.Activity;

import com.renvozo.library.renderarch.arch.input.camerainput.w;

/**
 * The camera preview component under its short name, built by a_2 for the container view that shows the
 * preview and the camera input that feeds it.
 */
public class h_2 extends e_2 {
    private final Activity activity;
    private final int containerViewId;
    private final w cameraInput;

    /**
     * The constructor is package-private, so callers build instances through a_2.a(). The values
     * are stored as given, with no null checks.
     */
    h_2(Activity activity, int containerViewId, w cameraInput) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        this.cameraInput = cameraInput;
    }

    public static class a_2 {
        private final Activity activity;
        private final int containerViewId;
        private final w cameraInput;

        public a_2(Activity activity, int containerViewId, w cameraInput) {
            this.activity = activity;
            this.containerViewId = containerViewId;
            this.cameraInput = cameraInput;
        }

        /**
         * Each call builds a new h_2 from the same three values, so one a_2 can build several.
         */
        public h_2 a() {
            return new h_2(activity, containerViewId, cameraInput);
        }
    }
}

// Stand-in for the maker's ArCore camera SDK class com.renvozo.library.b.c.ArPreviewComponent (the AR session's preview component;
// a_2 builds it for a container view and the AR render input). The AR device is not part
// of this build: the AR preview never starts, so C() (restart the preview) has nothing to restart.
package com.renvozo.library.b.c;

import android.app.Activity;

import com.renvozo.library.camera.component.preview.BasePreviewComponent;

public class ArPreviewComponent extends BasePreviewComponent {
    private final Activity activity;
    private final int containerViewId;
    private final com.renvozo.library.b.d.a.a.ArRenderInput renderInput;

    ArPreviewComponent(Activity activity, int containerViewId, com.renvozo.library.b.d.a.a.ArRenderInput renderInput) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        this.renderInput = renderInput;
    }

    public static class a_2 {
        private final Activity activity;
        private final int containerViewId;
        private final com.renvozo.library.b.d.a.a.ArRenderInput renderInput;

        public a_2(Activity activity, int containerViewId, com.renvozo.library.b.d.a.a.ArRenderInput renderInput) {
            this.activity = activity;
            this.containerViewId = containerViewId;
            this.renderInput = renderInput;
        }

        public ArPreviewComponent a() {
            return new ArPreviewComponent(activity, containerViewId, renderInput);
        }
    }
}

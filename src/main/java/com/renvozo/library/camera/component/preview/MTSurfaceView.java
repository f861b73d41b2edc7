package com.renvozo.library.camera.component.preview;

public class MTSurfaceView {
    public MTSurfaceView(Object a0) {
    }
    public MTSurfaceView() {
    }
    public android.view.SurfaceHolder getHolder() {
        return null;
    }
}

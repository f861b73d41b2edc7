package com.renvozo.library.camera.component.preview;

/** A camera preview component: C() starts the preview again if it was stopped, D() stops it. */
public class BasePreviewComponent {
    public void C() {}

    public void D() {}
}

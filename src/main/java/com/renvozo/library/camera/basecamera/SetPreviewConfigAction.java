package com.renvozo.library.camera.basecamera;

public class SetPreviewConfigAction {
    public SetPreviewConfigAction(com.renvozo.library.camera.basecamera.StateCamera a0, int a1, int a2, android.graphics.Rect a3, int a4, int a5, boolean a6) {
    }
    public SetPreviewConfigAction() {
    }
}

package com.renvozo.library.camera.basecamera;

public class UpdatePreviewConfigAction {
    public UpdatePreviewConfigAction(com.renvozo.library.camera.basecamera.StateCamera a0, int a1, int a2, android.graphics.Rect a3, int a4, int a5, boolean a6, boolean a7) {
    }
    public UpdatePreviewConfigAction() {
    }
}

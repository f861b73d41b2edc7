package com.renvozo.library.camera.basecamera;

public class RestartPreviewAction {
    public RestartPreviewAction(com.renvozo.library.camera.basecamera.StateCamera a0) {
    }
    public RestartPreviewAction() {
    }
}

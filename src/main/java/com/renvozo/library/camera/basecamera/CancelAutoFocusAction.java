package com.renvozo.library.camera.basecamera;

public class CancelAutoFocusAction {
    public CancelAutoFocusAction(com.renvozo.library.camera.basecamera.StateCamera a0) {
    }
    public CancelAutoFocusAction() {
    }
}

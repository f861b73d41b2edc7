package com.renvozo.library.camera.basecamera;

public class ResetFocusAction {
    public ResetFocusAction(com.renvozo.library.camera.basecamera.StateCamera a0) {
    }
    public ResetFocusAction() {
    }
}

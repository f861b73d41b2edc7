package com.renvozo.library.renderarch.arch.input.camerainput;

public class InputController {
    /**
     * None of the three arguments is kept.
     */
    public InputController(com.renvozo.library.render.core.input.SurfaceManager a0, com.renvozo.library.render.core.producer.FrameProducer a1, com.renvozo.library.consumer.CameraConsumer a2) {
    }
    public InputController() {
    }
    /**
     * Returns a new controller on every call, never this one.
     */
    public com.renvozo.library.renderarch.arch.input.camerainput.InputController getProcessor() {
        return new com.renvozo.library.renderarch.arch.input.camerainput.InputController();
    }
    public void setEnabled(boolean a0) {}
    public void setOrientation(int a0) {}
    public void reset() {}
}

package com.renvozo.library.renderarch.arch.input.camerainput;

public class ResumeFallbackTask {
    /**
     * The engine argument is not kept; instances carry no state.
     */
    public ResumeFallbackTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public ResumeFallbackTask() {
    }
}

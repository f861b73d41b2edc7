package com.renvozo.library.renderarch.arch.input.camerainput;

public class PauseFallbackTask {
    /**
     * The engine argument is not kept; instances carry no state.
     */
    public PauseFallbackTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public PauseFallbackTask() {
    }
}

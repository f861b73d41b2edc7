package com.renvozo.library.renderarch.arch.input.camerainput;

public class PauseTask {
    /**
     * The engine argument is not kept; instances carry no state.
     */
    public PauseTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public PauseTask() {
    }
}

package com.renvozo.library.renderarch.arch.input.camerainput;

public class ResumeTask {
    /**
     * The engine argument is not kept; instances carry no state.
     */
    public ResumeTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public ResumeTask() {
    }
}

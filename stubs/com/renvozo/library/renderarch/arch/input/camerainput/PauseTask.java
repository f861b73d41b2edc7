// Stand-in for the maker's PauseTask (native engine / SDK not available here).
package com.renvozo.library.renderarch.arch.input.camerainput;

public class PauseTask {
    public PauseTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public PauseTask() {
    }
}

// Stand-in for the maker's DebugLogTask (native engine / SDK not available here).
package com.renvozo.library.renderarch.arch.input.camerainput;

public class DebugLogTask {
    public DebugLogTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public DebugLogTask() {
    }
}

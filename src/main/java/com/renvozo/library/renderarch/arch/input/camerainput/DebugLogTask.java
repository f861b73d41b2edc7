package com.renvozo.library.renderarch.arch.input.camerainput;

public class DebugLogTask implements java.lang.Runnable {
    public DebugLogTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public DebugLogTask() {
    }
    /**
     * Returns at once, so posting it changes nothing.
     */
    public void run() {}
}

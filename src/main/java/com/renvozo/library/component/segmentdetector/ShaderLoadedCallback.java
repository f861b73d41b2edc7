package com.renvozo.library.component.segmentdetector;

/** A shader finished loading: the detector is reset so that the next frame uses the GPU engine. */
final class ShaderLoadedCallback implements Runnable {
    final LoadShaderTask task;

    ShaderLoadedCallback(LoadShaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // task.detector is read when this runs, not when the callback is built.
        task.detector.resetDetector();
    }
}

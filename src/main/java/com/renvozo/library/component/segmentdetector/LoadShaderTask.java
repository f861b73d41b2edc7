/*
 * Runs on a TaskExecutor worker to write one shader type's model file from assets. A successful
 * SegmentDetector.loadShader creates the lock file that isShaderReady looks for, and a
 * ShaderLoadedCallback is then posted to the main thread.
 */
package com.renvozo.library.component.segmentdetector;

import android.text.TextUtils;

import com.renvozo.library.camera.util.thread.NamedRunnable;

/**
 * Load shader task
 */
class LoadShaderTask extends NamedRunnable {
    final SegmentDetector detector;
    final int type;

    LoadShaderTask(SegmentDetector segmentDetector, String taskName, int shaderType) {
        super(taskName);
        detector = segmentDetector;
        type = shaderType;
    }

    @Override
    public void execute() {
        String shaderName = detector.getShaderInfo(type).getModelPath();
        // If any of the three checks fails, neither the load nor the callback happens. When GPU
        // support is still unknown, isGpuSupported runs its GL3 probe here, on the worker thread.
        if (!TextUtils.isEmpty(shaderName) && detector.isGpuSupported() && ModelFileChecker.isValid(detector.appContext, shaderName)) {
            if (SegmentDetector.loadShader(detector.appContext.getAssets(), shaderName, detector.getModelFile(type).getAbsolutePath(), detector.appContext)) {
                detector.createLockFile(type);
            }
            detector.mainHandler.post(new ShaderLoadedCallback(this));
        }
    }
}

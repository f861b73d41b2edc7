/*
 * Runnable queued by releaseEglThread. It logs when enabled and then calls releaseEglThreadManual,
 * reaching the base destroyEglThread that the engine's empty override bypasses.
 */
package com.renvozo.library.camera.egllifecycle;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 主动释放EGL线程
 */
class ReleaseEglThreadRunnable implements Runnable {
    final CustomLifecycleEglEngine engine;

    ReleaseEglThreadRunnable(CustomLifecycleEglEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(CustomLifecycleEglEngine.TAG, "[LifeCycle]releaseEglThreadManual");
        }
        engine.releaseEglThreadManual();
    }
}

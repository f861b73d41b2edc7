/*
 * Runnable queued by releaseEglCore. It logs when enabled and then calls releaseEglCoreManual,
 * running the base teardown that the engine's override skips.
 */
package com.renvozo.library.camera.egllifecycle;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 主动释放EglCore
 */
class ReleaseEglCoreRunnable implements Runnable {
    final CustomLifecycleEglEngine engine;

    ReleaseEglCoreRunnable(CustomLifecycleEglEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(CustomLifecycleEglEngine.TAG, "[LifeCycle]releaseEglCoreManual");
        }
        engine.releaseEglCoreManual();
    }
}

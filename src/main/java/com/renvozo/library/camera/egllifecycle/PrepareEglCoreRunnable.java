/*
 * Runnable queued by prepareEglCore. It logs when CameraLog is enabled and then triggers the real
 * EglCore creation through prepareEglCoreManual.
 */
package com.renvozo.library.camera.egllifecycle;

import com.renvozo.library.camera.util.CameraLog;

/**
 * 手动准备EglCore
 */
class PrepareEglCoreRunnable implements Runnable {
    final CustomLifecycleEglEngine engine;

    PrepareEglCoreRunnable(CustomLifecycleEglEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(CustomLifecycleEglEngine.TAG, "[LifeCycle]prepareEglCoreManual");
        }
        engine.prepareEglCoreManual();
    }
}

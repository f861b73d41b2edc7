package com.renvozo.library.camera.egllifecycle;

public class EngineListener {
    /**
     * The CustomLifecycleEglEngine argument is not kept.
     */
    public EngineListener(com.renvozo.library.camera.egllifecycle.CustomLifecycleEglEngine a0) {
    }
    public EngineListener() {
    }
}

// Stand-in for the maker's EngineListener (native engine / SDK not available here).
package com.renvozo.library.camera.egllifecycle;

public class EngineListener {
    public EngineListener(com.renvozo.library.camera.egllifecycle.CustomLifecycleEglEngine a0) {
    }
    public EngineListener() {
    }
}

// Stand-in for the maker's EglEngine (native engine / SDK not available here).
package com.renvozo.library.render.engine.core;

public class EglEngine extends com.renvozo.library.render.core.egl.EglEngine {
    public void postTask(Runnable a0) {}
    public com.renvozo.library.render.engine.core.provider.EglCoreProvider getPrimaryProvider() {
        return new com.renvozo.library.render.engine.core.provider.EglCoreProvider();
    }
    public void startEglThread(boolean a0) {}
    public com.renvozo.library.render.engine.core.provider.EglCoreProvider getSecondaryProvider() {
        return new com.renvozo.library.render.engine.core.provider.EglCoreProvider();
    }
    public void createEglCore() {}
    public void destroyEglCore() {}
    public void destroyEglThread() {}
    public void addListener(com.renvozo.library.camera.egllifecycle.EngineListener a0) {}
}

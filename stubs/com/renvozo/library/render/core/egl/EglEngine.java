// Stand-in for the maker's EglEngine (native engine / SDK not available here): no EGL thread runs here; it keeps
// its listeners and its event dispatcher.
package com.renvozo.library.render.core.egl;

public class EglEngine extends com.renvozo.library.graphics.arch.engine.RenderConfig {
    private final com.renvozo.library.render.core.engine.dispatch.EngineDispatcher eventDispatcher =
            new com.renvozo.library.render.core.engine.dispatch.EngineDispatcher();
    private final java.util.List<com.renvozo.library.graphics.arch.engine.EngineStateListener> stateListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    public com.renvozo.library.render.core.engine.dispatch.EngineDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
    public void addStateListener(com.renvozo.library.graphics.arch.engine.EngineStateListener a0) {
        stateListeners.add(a0);
    }
}

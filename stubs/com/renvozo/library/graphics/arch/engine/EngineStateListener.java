// Stand-in for the maker's EngineStateListener (native engine / SDK not available here).
package com.renvozo.library.graphics.arch.engine;

public interface EngineStateListener {
    void onEngineStopped();
    void onEngineStarted();
    void onEngineThreadStarted(android.os.Handler a0);
    void onEngineThreadStopped();
    void afterGlResourceRelease();
    void onGlResourceInit(com.renvozo.library.graphics.gl.EglCore a0);
    void onGlResourceRelease();
}

// Stand-in for the maker's AndroidBackend (native engine / SDK not available here).
package com.renvozo.mtmvcore.backend.android;

public class AndroidBackend {
    public interface LifecycleListener {
        void onExit();
        void onRenderStart();
        void onPlayerPrepared();
        void onPlayerReleased();
        void onSaveStarted();
    }
}

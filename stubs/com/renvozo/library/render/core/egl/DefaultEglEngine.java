// Stand-in for the maker's DefaultEglEngine (native engine / SDK not available here).
package com.renvozo.library.render.core.egl;

public class DefaultEglEngine extends com.renvozo.library.camera.egllifecycle.CustomLifecycleEglEngine {
    public void stop() {}
    public void setFeatureEnabled(boolean a0) {}
    public void addStateListener(com.renvozo.library.renderarch.arch.input.camerainput.CameraDeviceListener a0) {}
    public void post(com.renvozo.library.renderarch.arch.input.camerainput.PauseTask a0) {}
    public void post(com.renvozo.library.renderarch.arch.input.camerainput.PauseFallbackTask a0) {}
    public void post(com.renvozo.library.renderarch.arch.input.camerainput.ResumeTask a0) {}
    public void post(com.renvozo.library.renderarch.arch.input.camerainput.ResumeFallbackTask a0) {}
}

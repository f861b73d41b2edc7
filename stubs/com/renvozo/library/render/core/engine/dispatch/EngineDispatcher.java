// Stand-in for the maker's EngineDispatcher (native engine / SDK not available here).
package com.renvozo.library.render.core.engine.dispatch;

public class EngineDispatcher {
    public boolean isRunning() {
        return false;
    }
    public void addListener(com.renvozo.library.camera.component.preview.PreviewComponent a0) {}
    public void removeListener(com.renvozo.library.camera.component.preview.PreviewComponent a0) {}
    public void post(com.renvozo.library.arcore.state.FaceDataConverter a0) {}
    public void post(com.renvozo.library.camera.component.preview.SurfaceCreatedTask a0) {}
    public void post(com.renvozo.library.render.pipeline.annotation.DeviceFeatureChecker a0) {}
    public void post(com.renvozo.library.camera.component.preview.FaceDataConverter a0) {}
    public void post(com.renvozo.library.camera.component.preview.DeviceFeatureChecker a0) {}
}

package com.renvozo.library.camera.component.preview;

public class SurfaceRenderer {
    /**
     * Every method in this class has an empty body, so calls change no state.
     */
    public void setRenderConfig(com.renvozo.library.render.core.output.RenderOutput.Config a0) {}
    public void attachSurface(android.view.SurfaceHolder a0) {}
    public void setRenderEnabled(boolean a0) {}
    public void requestUpdateSurface(int a0, int a1) {}
    public void setDisplayRect(android.graphics.RectF a0) {}
    public void detachSurface(android.view.SurfaceHolder a0, boolean a1) {}
    public void setSurfaceSize(int a0, int a1) {}
    public void setNeedResetFirstFrame(boolean a0) {}
    public void setDeviceOrientation(int a0) {}
}

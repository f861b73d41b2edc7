// Stand-in for the maker's SurfaceManager (native engine / SDK not available here).
package com.renvozo.library.render.core.input;

public class SurfaceManager extends com.renvozo.library.render.core.input.SurfaceController {
    public void setFirstFrameEnabled(boolean a0) {}
    public void setProducer(com.renvozo.library.render.core.producer.FrameProducer a0) {}
    public void setFlowListener(Object a0) {}
    public void setSurfaceTextureSize(int a0, int a1) {}
    public void setValidRect(android.graphics.RectF a0) {}
    public void setScaleType(int a0) {}
    public void setFrameFlowEnabled(boolean a0) {}
    public void setSurfaceSize(int a0, int a1) {}
    public void setFrameRate(long a0) {}
    public void setConfig(Object a0) {}
    public void recycleFrame(com.renvozo.library.render.core.frame.flow.data.FrameData a0) {}
    public String getLogTag() {
        return null;
    }
    public void setCaptureInfo(com.renvozo.library.render.core.input.BaseInputEngine.CaptureFormat a0, com.renvozo.library.render.core.input.BaseInputEngine.CaptureFormat a1, int a2, com.renvozo.library.render.core.ImageSize a3, boolean a4) {}
    public void requestRender() {}
}

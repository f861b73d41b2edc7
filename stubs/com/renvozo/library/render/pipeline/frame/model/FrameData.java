// Stand-in for the maker's FrameData (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.frame.model;

public class FrameData {
    public com.renvozo.library.render.gl.effect.RenderTarget config;
    public int height;
    public com.renvozo.library.render.pipeline.frame.model.FrameData mirror;
    public com.renvozo.library.render.pipeline.frame.model.FrameData monitor;
    public Object orientation;
    public boolean released;
    public Object rotation;
    public long streamId;
    public com.renvozo.library.render.pipeline.ToastUtil texture;
    public int width;
    public void onBegin(String a0) {}
    public void onEnd(String a0) {}
    public void onBegin(Object a0) {}
    public void onEnd(Object a0) {}
}

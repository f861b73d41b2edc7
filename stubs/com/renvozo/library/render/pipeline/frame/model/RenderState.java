// Stand-in for the maker's RenderState (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.frame.model;

public class RenderState {
    public int height;
    public com.renvozo.library.render.pipeline.frame.model.RenderState mirror;
    public com.renvozo.library.render.pipeline.frame.model.RenderState orientation;
    public boolean released;
    public com.renvozo.library.render.pipeline.frame.model.RenderState rotation;
    public int width;
    public void set(Object a0) {}
    public void set(com.renvozo.library.render.pipeline.frame.model.FrameData a0) {}
}

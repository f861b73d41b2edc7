// Stand-in for the maker's FrameData (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.frame.model;

public class FrameData {
    public com.renvozo.library.render.gl.effect.RenderTarget config;
    public Object height;
    public com.renvozo.library.render.pipeline.frame.model.FrameData mirror;
    public boolean monitor;
    public Object orientation;
    public boolean released;
    public Object rotation;
    public long streamId;
    public boolean texture;
    public Object width;
}

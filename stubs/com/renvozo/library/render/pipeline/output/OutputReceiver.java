// Stand-in for the maker's OutputReceiver (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.output;

public class OutputReceiver {
    public void releaseGlResource() {}
    public void prepare(Object a0) {}
    public Object getName() {
        return null;
    }
    public boolean makeCurrent() {
        return false;
    }
    public void draw(com.renvozo.library.render.pipeline.FilterPolicy a0, com.renvozo.library.render.pipeline.frame.model.FrameData a1, int a2) {}
    public void prepare(com.renvozo.library.render.gl.EnginePrepareEvent a0) {}
}

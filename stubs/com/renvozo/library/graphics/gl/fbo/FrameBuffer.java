// Stand-in for the maker's FrameBuffer (native engine / SDK not available here).
package com.renvozo.library.graphics.gl.fbo;

public class FrameBuffer {
    public void release() {}
    public com.renvozo.library.graphics.gl.fbo.FrameBuffer getTexture() {
        return new com.renvozo.library.graphics.gl.fbo.FrameBuffer();
    }
    public Object getWidth() {
        return null;
    }
    public Object getHeight() {
        return null;
    }
    public Object getId() {
        return null;
    }
}

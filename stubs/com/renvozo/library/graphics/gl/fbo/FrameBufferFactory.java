// Stand-in for the maker's FrameBufferFactory (native engine / SDK not available here).
package com.renvozo.library.graphics.gl.fbo;

public class FrameBufferFactory {
    public static com.renvozo.library.graphics.gl.fbo.FrameBuffer create(int a0, int a1) {
        return new com.renvozo.library.graphics.gl.fbo.FrameBuffer(a0, a1);
    }
}

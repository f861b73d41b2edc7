// Stand-in for the maker's FrameBuffer (GL frame buffer of the graphics SDK, not available here): keeps its size;
// no GL objects are made here, so its texture id is 0 (GL's "no texture").
package com.renvozo.library.graphics.gl.fbo;

public class FrameBuffer {
    private final int width;
    private final int height;
    private final Texture texture = new Texture();

    public FrameBuffer() {
        this(0, 0);
    }
    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public void release() {}
    public Texture getTexture() {
        return texture;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public static class Texture {
        private int id;
        public int getId() {
            return id;
        }
    }
}

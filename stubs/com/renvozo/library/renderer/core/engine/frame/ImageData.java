// Stand-in for the maker's ImageData (native engine / SDK not available here).
package com.renvozo.library.renderer.core.engine.frame;

public class ImageData {
    public java.nio.ByteBuffer buffer;
    public int height;
    public int stride;
    public int width;
}

// Stand-in for the maker's FrameData (native engine / SDK not available here).
package com.renvozo.library.renderer.core.engine.frame;

public class FrameData {
    public com.renvozo.library.renderer.core.engine.frame.ImageData image;
}

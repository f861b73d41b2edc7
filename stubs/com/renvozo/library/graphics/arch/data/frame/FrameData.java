// Stand-in for the maker's FrameData (native engine / SDK not available here).
package com.renvozo.library.graphics.arch.data.frame;

public class FrameData {
    public com.renvozo.library.graphics.arch.data.frame.FrameData cameraState;
    public com.renvozo.library.graphics.arch.data.frame.FrameData image;
    public boolean isFront;
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
}

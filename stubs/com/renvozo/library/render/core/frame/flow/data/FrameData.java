// Stand-in for the maker's FrameData (native engine / SDK not available here).
package com.renvozo.library.render.core.frame.flow.data;

public class FrameData {
    public com.renvozo.library.render.core.frame.FrameProgress progress;
}

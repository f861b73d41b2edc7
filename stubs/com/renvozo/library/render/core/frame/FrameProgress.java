// Stand-in for the maker's FrameProgress (native engine / SDK not available here).
package com.renvozo.library.render.core.frame;

public class FrameProgress {
    public void end(String a0) {}
    public Object getResult() {
        return null;
    }
    public void begin(String a0) {}
}

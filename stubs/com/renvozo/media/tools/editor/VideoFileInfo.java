// Stand-in for the maker's VideoFileInfo (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class VideoFileInfo {
    public boolean c(String a0) {
        return false;
    }
    public void A() {}
    public void z() {}
    public int D() {
        return 0;
    }
    public void e() {}
}

// Stand-in for the maker's f_2 (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class f_2 {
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

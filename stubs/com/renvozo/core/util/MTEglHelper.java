// Stand-in for the maker's MTEglHelper (native engine / SDK not available here).
package com.renvozo.core.util;

public class MTEglHelper {
    public void createGLContext(int a0, int a1) {}
    public void releaseGLContext() {}
}

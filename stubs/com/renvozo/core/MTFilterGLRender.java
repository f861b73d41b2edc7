// Stand-in for the maker's MTFilterGLRender (native engine / SDK not available here).
package com.renvozo.core;

public class MTFilterGLRender {
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
}

// Stand-in for the maker's ColorRender (native engine / SDK not available here).
package com.renvozo.render;

public class ColorRender extends com.renvozo.core.MTFilterGLRender {
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void exitRender() {}
    public void initRender() {}
    public void setEnabled(boolean a0) {}
    public void clear() {}
}

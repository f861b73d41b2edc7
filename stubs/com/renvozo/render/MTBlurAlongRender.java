// Stand-in for the maker's MTBlurAlongRender (native engine / SDK not available here).
package com.renvozo.render;

public class MTBlurAlongRender extends com.renvozo.core.MTFilterGLRender {
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void exitRender() {}
    public void initRender() {}
    public void setFaceData(com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI a0) {}
    public void setEnabled(boolean a0) {}
    public Object a(boolean a0) {
        return null;
    }
    public Object a() {
        return null;
    }
    public void clear() {}
    public void setBlurAlongType(BlurAlongType a0, int a1) {}
    public Object a(BlurAlongType a0, int a1) {
        return null;
    }
    public enum BlurAlongType {
        Blur_Custom
    }
}

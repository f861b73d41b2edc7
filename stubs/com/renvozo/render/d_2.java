// Stand-in for the maker's d_2 (native engine / SDK not available here).
package com.renvozo.render;

public class d_2 extends com.renvozo.core.MTFilterGLRender {
    public void setFilterData(com.renvozo.parse.FilterData a0) {}
    public void b(float a0) {}
    public Object a(float[] a0) {
        return null;
    }
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void exitRender() {}
    public void setOrientation(int a0) {}
    public Object a(Object a0) {
        return null;
    }
    public void setFilterData(Object a0) {}
    public Object a(float a0) {
        return null;
    }
    public void c(float a0) {}
    public void setHairTexture(int a0) {}
    public void setBodyTexture(int a0) {}
    public void setDisPlayView(android.graphics.RectF a0) {}
    public void setFilterScaleType(com.renvozo.core.MTFilterType.MTFilterScaleType a0) {}
    public void setFaceData(com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI a0) {}
    public void setInputCustomMask(String a0, int a1) {}
}

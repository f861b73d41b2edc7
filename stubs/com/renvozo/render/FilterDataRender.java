// Stand-in for the maker's FilterDataRender (native engine / SDK not available here).
package com.renvozo.render;

public class FilterDataRender extends com.renvozo.core.MTFilterGLRender {
    /** Sets the filter; the filter engine is not here, so there is nothing to load and the listener is told at once. */
    public void setFilterData(com.renvozo.parse.FilterData a0) {
        if (a0 != null && loadListener != null) loadListener.a(java.util.Collections.<String>emptyList());
    }
    public void b(float a0) {}
    public Object a(float[] a0) {
        return null;
    }
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void exitRender() {}
    public void setOrientation(int a0) {}
    /** Told when a filter's resources are loaded, with the files it loaded. */
    public interface e_3 {
        void a(java.util.List<String> loaded);
    }
    private e_3 loadListener;
    private int selectedIndex;
    public void a(e_3 listener) {
        loadListener = listener;
    }
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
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

// Stand-in for the maker's DarkCornerRender (a native GL colour filter, not available here): a render hands the image back
// unchanged.
package com.renvozo.render;

public class DarkCornerRender extends com.renvozo.core.MTFilterGLRender {
    private boolean enabled;
    private com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI faceData;

    /** Sets the filter up (nothing to load here). */
    public void a() {}
    public void a(boolean a0) {
        enabled = a0;
    }
    public void setFaceData(com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI a0) {
        faceData = a0;
    }
}

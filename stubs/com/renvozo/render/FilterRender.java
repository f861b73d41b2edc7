// Stand-in for the maker's FilterRender (native engine / SDK not available here).
package com.renvozo.render;

public class FilterRender extends com.renvozo.core.MTFilterGLRender {
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void exitRender() {}
    public void setEffectAlpha(float a0) {}
    public void setFilterAlpha(float a0) {}
    public void setFilterData(Object a0) {}
    public void setFilterData(com.renvozo.parse.FilterData a0) {}
    public void setParticleAlpha(float a0) {}
    public void setBodyTexture(int a0) {}
    public void setHairTexture(int a0) {}
    public void setFaceData(com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI a0) {}
    public void setStrength(float a0) {}
    public void setDefaultStrength(float a0) {}
}

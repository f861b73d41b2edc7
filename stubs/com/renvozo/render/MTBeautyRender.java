// Stand-in for the maker's MTBeautyRender (native beauty filter, not available here): keeps its settings; a render
// hands the image back unchanged.
package com.renvozo.render;

public class MTBeautyRender extends com.renvozo.core.MTFilterGLRender {
    private BeautyType scaleType;
    private BeautyType beautyType;
    private float whiteAlpha;
    private float skinAlpha;
    private float levelA;
    private float levelB;
    private boolean enabled;
    private com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI faceData;

    public void setWhiteAlpha(float a0) {
        whiteAlpha = a0;
    }
    public void setFaceData(com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI a0) {
        faceData = a0;
    }
    public void a(boolean a0) {
        enabled = a0;
    }
    public void a(BeautyType a0) {
        beautyType = a0;
    }
    public void b(BeautyType a0) {
        scaleType = a0;
    }
    public void a(float a0) {
        levelA = a0;
    }
    public void b(float a0) {
        levelB = a0;
    }
    public void setSkinAlpha(float a0) {
        skinAlpha = a0;
    }
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public enum BeautyType {
        Beauty_Meiyan_Anatta,
        Beauty_ScaleBeautyLevel
    }
}

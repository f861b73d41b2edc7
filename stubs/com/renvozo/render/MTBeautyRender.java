// Stand-in for the maker's MTBeautyRender (native engine / SDK not available here).
package com.renvozo.render;

public class MTBeautyRender extends com.renvozo.core.MTFilterGLRender {
    public void setWhiteAlpha(float a0) {}
    public void setFaceData(com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI a0) {}
    public Object a(boolean a0) {
        return null;
    }
    public void setSkinAlpha(float a0) {}
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void b(com.renvozo.render.MTBeautyRender.BeautyType a0) {}
    public static class BeautyType {
        public static boolean Beauty_Meiyan_Anatta;
        public static com.renvozo.render.MTBeautyRender.BeautyType Beauty_ScaleBeautyLevel;
    }
}

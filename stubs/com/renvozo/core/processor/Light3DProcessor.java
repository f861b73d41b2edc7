// Stand-in for the maker's Light3DProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class Light3DProcessor {
    public static com.renvozo.core.processor.Light3DProcessor instance() {
        return new com.renvozo.core.processor.Light3DProcessor();
    }
    public boolean light3dInit() {
        return false;
    }
    public boolean light3dSetPath(String a0, String a1) {
        return false;
    }
    public boolean light3dSetBodyMask(android.graphics.Bitmap a0) {
        return true;
    }
    public boolean light3dSetPicture(int a0, int a1, int a2, int a3, long a4) {
        return false;
    }
    public void light3dRelease() {}
    public void light3dChangeNumber(float a0, float a1, float a2) {}
    public void light3dChangeLightPos(float a0, float a1) {}
    public void light3dChangeMixParam(float a0) {}
    public void light3dDrawLight() {}
}

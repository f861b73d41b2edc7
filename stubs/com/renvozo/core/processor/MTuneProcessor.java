// Stand-in for the maker's MTuneProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class MTuneProcessor {
    public void setParameterValues(int a0, float[] a1) {}
    public void drawToTexture(int a0, int a1, int a2, int a3, int a4) {}
    public void setFaceData(com.renvozo.core.types.FaceData a0, int a1, int a2) {}
    public void init() {}
}

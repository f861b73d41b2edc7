// Stand-in for the maker's MTFace2DInterface (native engine / SDK not available here).
package com.renvozo.libmt3dface;

public class MTFace2DInterface {
    public MTFace2DInterface(Object a0) {
    }
    public MTFace2DInterface() {
    }
    public com.renvozo.libmt3dface.data.MTFace2DMesh GetFace2DMesh(long a0, int a1, int a2, float a3) {
        return new com.renvozo.libmt3dface.data.MTFace2DMesh();
    }
    public long GetStandVerts() {
        return 0;
    }
}

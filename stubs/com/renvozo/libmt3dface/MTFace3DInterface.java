// Stand-in for the maker's MTFace3DInterface (native engine / SDK not available here).
package com.renvozo.libmt3dface;

public class MTFace3DInterface {
    public MTFace3DInterface(Object a0) {
    }
    public MTFace3DInterface() {
    }
    public boolean LoadModelFromFile(String a0, String a1, String a2, String a3, String a4) {
        return false;
    }
    public void FillFADataByFrame(com.renvozo.libmt3dface.data.MTFaceInfo[] a0, int a1, int a2, boolean a3) {}
    public void FillFADataByFrame(Object a0, int a1, int a2, boolean a3) {}
    public com.renvozo.libmt3dface.data.MTFace3DReconstructData Get3DRecontrctData(int a0, int a1, int a2, long a3, boolean a4, boolean a5) {
        return new com.renvozo.libmt3dface.data.MTFace3DReconstructData();
    }
    public long GetMeanFace() {
        return 0;
    }
    public long GetNeuFace(int a0) {
        return 0;
    }
    public long GetPerspectMVP(int a0, float a1, int a2) {
        return 0;
    }
}

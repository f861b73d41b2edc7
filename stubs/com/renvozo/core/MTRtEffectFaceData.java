// Stand-in for the maker's MTRtEffectFaceData (native engine / SDK not available here).
package com.renvozo.core;

public class MTRtEffectFaceData {
    private com.renvozo.core.types.FaceData faceData;

    /** Takes the faces to hand to a realtime-effect renderer. */
    public void setFaceData(com.renvozo.core.types.FaceData faceData) {
        this.faceData = faceData;
    }

    public com.renvozo.core.types.FaceData getFaceData() {
        return faceData;
    }
}

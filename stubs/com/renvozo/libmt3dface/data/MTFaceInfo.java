// Stand-in for the maker's MTFaceInfo (native engine / SDK not available here).
package com.renvozo.libmt3dface.data;

public class MTFaceInfo {
    public float[] Face2DPoints;
    public int FaceHeight;
    public int FaceID;
    public int FaceWidth;
}

// Stand-in for the maker's MTFace3DReconstructData (native engine / SDK not available here).
package com.renvozo.libmt3dface.data;

public class MTFace3DReconstructData {
    public com.renvozo.libmt3dface.data.MTFace3DReconstructData FitParam;
    public com.renvozo.libmt3dface.data.MTFace3DReconstructData LandMarkInfo;
    public com.renvozo.libmt3dface.data.MTFace3DReconstructData Mesh3D;
    public com.renvozo.libmt3dface.data.MTFace3DReconstructData Posture;
    public Object nLandmark;
    public Object nTriangle;
    public Object nVertex;
    public Object ptr2DIndex;
    public Object ptr3DIndex;
    public Object ptrCameraParam;
    public Object ptrExpress25;
    public Object ptrExressMat25To47;
    public Object ptrIdentity35;
    public Object ptrImagePoint2D;
    public Object ptrMatToImage;
    public Object ptrMatToNDC;
    public Object ptrReconstructVertexs;
    public Object ptrTextureCoordinates;
    public Object ptrTriangleIndex;
    public Object ptrVertexNormals;
}

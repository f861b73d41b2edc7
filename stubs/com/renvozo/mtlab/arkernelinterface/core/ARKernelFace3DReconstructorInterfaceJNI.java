// Stand-in for the maker's ARKernelFace3DReconstructorInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelFace3DReconstructorInterfaceJNI {
    public void setFaceID(int a0) {}
    public void setMode(int a0) {}
    public void setWithLips(boolean a0) {}
    public void setHasFace3DReconstructorData(boolean a0) {}
    public void setMeshTriangle(Object a0) {}
    public void setMeshVertex(Object a0) {}
    public void setReconstructVertexs(Object a0) {}
    public void setTextureCoordinates(Object a0) {}
    public void setTriangleIndex(Object a0) {}
    public void setVertexNormals(Object a0) {}
    public void setCameraParam(Object a0) {}
    public void setMatToImage(Object a0) {}
    public void setMatToNDC(Object a0) {}
    public void setLandMark(Object a0) {}
    public void set2DIndex(Object a0) {}
    public void set3DIndex(Object a0) {}
    public void setImagePoint2D(Object a0) {}
    public void setExpress25(Object a0) {}
    public void setExpressMat25To47(Object a0) {}
    public void setIdentity35(Object a0) {}
}

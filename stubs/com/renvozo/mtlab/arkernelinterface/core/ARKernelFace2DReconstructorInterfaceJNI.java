// Stand-in for the maker's ARKernelFace2DReconstructorInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelFace2DReconstructorInterfaceJNI {
    public void setFaceID(int a0) {}
    public void setReconstructVertexs(Object a0) {}
    public void setReconstructTextureCoordinates(Object a0) {}
    public void setVertexNum(Object a0) {}
    public void setReconstructTriangleIndex(Object a0) {}
    public void setTriangleNum(Object a0) {}
}

// Stand-in for the maker's MTFace2DMesh (native engine / SDK not available here).
package com.renvozo.libmt3dface.data;

public class MTFace2DMesh {
    public Object nTriangle;
    public Object nVertex;
    public Object ptrTextureCoordinates;
    public Object ptrTriangleIndex;
    public Object ptrVertexs;
}

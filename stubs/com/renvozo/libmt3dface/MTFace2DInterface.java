// Stand-in for the maker's MTFace2DInterface (native engine / SDK not available here).
package com.renvozo.libmt3dface;

public class MTFace2DInterface {
    public MTFace2DInterface(Object a0) {
    }
    public MTFace2DInterface() {
    }
}

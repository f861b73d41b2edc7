// Stand-in for the maker's MTFRExtractor (native engine / SDK not available here).
package com.renvozo.face.detect.fr;

public class MTFRExtractor {
    public MTFRExtractor(Object a0) {
    }
    public MTFRExtractor() {
    }
    public void loadModels(com.renvozo.face.bean.MTModels a0) {}
    public java.util.ArrayList detect(com.renvozo.face.bean.MTImage a0, java.util.ArrayList a1) {
        return new java.util.ArrayList<>();
    }
}

// Stand-in for the maker's MTAttributeDetector (native engine / SDK not available here).
package com.renvozo.face.detect.feature;

public class MTAttributeDetector {
    public MTAttributeDetector(android.content.ContextWrapper a0, com.renvozo.face.detect.feature.MTAttributeDetector.MTAttributeType a1) {
    }
    public MTAttributeDetector(android.content.Context a0, com.renvozo.face.detect.feature.MTAttributeDetector.MTAttributeType a1) {
    }
    public MTAttributeDetector() {
    }
    public void loadModels(com.renvozo.face.bean.MTModels a0) {}
    public java.util.ArrayList detect(com.renvozo.face.bean.MTImage a0, java.util.ArrayList a1) {
        return new java.util.ArrayList<>();
    }
    public enum MTAttributeType {
        AGE, GENDER, RACE;
    }
}

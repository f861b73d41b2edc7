// Stand-in for the maker's MTModels (native engine / SDK not available here).
package com.renvozo.face.bean;

public class MTModels {
    public boolean addModel(Object a0, com.renvozo.face.bean.MTModels.MTFaceModelType a1) {
        return false;
    }
    public enum MTFaceModelType {
        TYPE_MTFACE_MODEL_AGE, TYPE_MTFACE_MODEL_FACE_DETECTOR, TYPE_MTFACE_MODEL_FR, TYPE_MTFACE_MODEL_GENDER, TYPE_MTFACE_MODEL_RACE;
    }
}

// Stand-in for the maker's MTFaceDetector (native engine / SDK not available here).
package com.renvozo.face.detect;

public class MTFaceDetector {
    public MTFaceDetector(android.content.ContextWrapper a0) {
    }
    public MTFaceDetector(android.content.Context a0) {
    }
    public MTFaceDetector() {
    }
    public void setFaceLimit(int a0) {}
    public void setSmoothThreshold(float a0) {}
    public void loadModelsWithMode(com.renvozo.face.bean.MTModels a0, com.renvozo.face.detect.MTFaceDetector.MTFaceDetectMode a1) {}
    public void setDetectMode(com.renvozo.face.detect.MTFaceDetector.MTFaceDetectMode a0) {}
    public void setEnableDetectUseTimePrint(boolean a0) {}
    public java.util.ArrayList detect(com.renvozo.face.bean.MTImage a0, Object a1) {
        return new java.util.ArrayList<>();
    }
    public void loadModels(com.renvozo.face.bean.MTModels a0) {}
    public void setScoreThreshold(float a0) {}
    public void setPoseEstimationEnable(boolean a0) {}
    public void setVisibilityEnable(boolean a0) {}
    public void setAttrDetectorsWorkWhenFaceIdChanged(java.util.ArrayList a0) {}
    public void reset() {}
    public enum MTFaceDetectMode {
        MTFACE_MODE_IMAGE_FD_FA_EARS, MTFACE_MODE_VIDEO_FD_FA_FAST, MTFACE_MODE_VIDEO_FD_FA_NORMAL;
    }
}

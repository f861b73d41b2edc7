// Stand-in for the maker's ARKernelInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelInterfaceJNI {
    public void unloadPart() {}
    public com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI parserConfiguration(String a0) {
        return new com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI();
    }
    public void reloadPartControl() {}
    public void setPreviewSize(int a0, int a1) {}
    public void initialize() {}
    public void loadPublicParamConfiguration(String a0) {}
    public void deleteConfiguration(com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI a0) {}
    public void release() {}
    public void setNativeFaceData(com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI a0) {}
    public void setNativeBodyData(com.renvozo.mtlab.arkernelinterface.core.ARKernelBodyInterfaceJNI a0) {}
    public void updateCacheData() {}
    /** Draws the loaded AR parts onto the output texture; no AR engine here, so nothing is drawn (false). */
    public boolean onDrawFrame(int a0, int a1, int a2, int a3, int a4, int a5) {
        return false;
    }
    public void setPreviewGrayData(byte[] a0, int a1, int a2, int a3, int a4) {}
    public void setNativeFace2DReconstructorData(com.renvozo.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI a0) {}
    public void setNativeFace3DReconstructorData(com.renvozo.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI a0) {}
    public int getTotalFaceState() {
        return 0;
    }
    public void setCallbackObject(Object a0) {}
    public void setSlamDataSource(int a0) {}
    public void setARCoreAugmentedFaceData(java.nio.FloatBuffer[] a0, java.nio.FloatBuffer[] a1, java.nio.FloatBuffer[] a2, java.nio.ShortBuffer[] a3, float[] a4, int a5) {}
    public boolean needHairSegment() {
        return false;
    }
    public boolean needBodySegment() {
        return false;
    }
    public boolean needSlamMatrixDetect() {
        return false;
    }
    public boolean needAnimalDetect() {
        return false;
    }
    public boolean needHandDetect() {
        return false;
    }
    public void startRecord() {}
    public void stopRecord() {}
    public void undoDrawForOnce() {}
    public void setMusicEnable(boolean a0) {}
    public void setMusicVolume(float a0) {}
    public void setMusicVolume(int a0) {}
    public void stopCameraPreview() {}
    public void startCameraPreview() {}
    public void clearCallbackObject() {}
    public boolean needFaceDetect() {
        return false;
    }
    public void postMessage(String a0, String a1) {}
    public void reloadPartDefault() {}
    public void setViewSize(int a0, int a1) {}
    public void setValidRect(int a0, int a1, int a2, int a3, int a4, int a5) {}
    public void setBodySegmentMask(int a0, int a1, int a2) {}
    public void onTouchEnd(int a0, int a1, int a2) {}
    public void onTouchBegin(int a0, int a1, int a2) {}
    public void onTouchMove(int a0, int a1, int a2) {}
    public void setDeviceIsFrontCamera(boolean a0) {}
    public void setDeviceOrientationType(int a0) {}
    public void setGyroscopeQuaternionData(float a0, float a1, float a2, float a3) {}
    public void setCurrentRenderIsForImageCapture(boolean a0) {}
    public void setSlamViewMatrix(float[] a0) {}
    public void setSlamProjectMatrix(float[] a0) {}
    public void setNativeHandData(com.renvozo.mtlab.arkernelinterface.core.ARKernelHandInterfaceJNI a0) {}
    public void setHairSegmentMask(int a0, int a1, int a2) {}
    public void setNativeAnimalData(com.renvozo.mtlab.arkernelinterface.core.ARKernelAnimalInterfaceJNI a0) {}
    public void setPreviewResolution(int a0, int a1) {}
}

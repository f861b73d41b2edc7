// Stand-in for the maker's ARKernelCallback (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.callback;

public interface ARKernelCallback {
    void configurationLoadEndCallback(String a0);
    void internalTimerCallback(float a0, float a1);
    void currentEffectTriggerCallback();
    void currentEffectBeginRenderCallback();
    void currentEffectEndRenderCallback();
    void inputInfoKeyCallback(String[] a0);
    void messageCallback(String a0, String a1);
    void face2DReconstructorCallback(int a0, long a1, int a2, int a3, float a4, int a5);
    long face2DReconstructorGetStandVertsCallback();
    void face3DReconstructorCallback(int a0, int a1, int a2, boolean a3, boolean a4, long a5);
    long face3DReconstructorGetMeanFaceCallback();
    long face3DReconstructorGetNeuFaceCallback(int a0);
    long face3DReconstructorGetPerspectMVPCallback(int a0, float a1, int a2);
    void face3DReconstructorEstimateProMatByOrthoCallback(long a0, long a1, int a2, int a3, int a4, long a5, long a6, long a7, boolean a8);
    void face3DReconstructorEstimateProMatByPerspectCallback(long a0, long a1, int a2, int a3, int a4, long a5, long a6, long a7, boolean a8, float a9);
    void isExistLastPaintCanUndo(boolean a0);
    void isInFreezeState(boolean a0);
    void isInPainting(boolean a0);
}

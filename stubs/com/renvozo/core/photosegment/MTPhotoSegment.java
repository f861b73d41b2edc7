// Stand-in for the maker's MTPhotoSegment (native engine / SDK not available here).
package com.renvozo.core.photosegment;

public class MTPhotoSegment {
    public void release() {}
    public void SetCropAndWarpParam(float[] a0, Object a1) {}
    public android.graphics.Bitmap Run(android.graphics.Bitmap a0, Object a1, boolean a2) {
        return a0 == null ? null : a0.copy(a0.getConfig(), true);
    }
    public enum ComputeType {
        CPU;
    }
    public static class ResultType {
        public static Object CommonResult;
        public static Object FaceContourSkin;
    }
}

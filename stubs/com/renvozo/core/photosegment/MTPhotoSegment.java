// Stand-in for the maker's MTPhotoSegment (native segmentation engine, not available here): the model is not
// run, so a segment finds nothing: the mask is blank (all 0), the size of the picture.
package com.renvozo.core.photosegment;

public class MTPhotoSegment {
    public MTPhotoSegment(String modelPath, ComputeType computeType, android.content.res.AssetManager assets,
            android.content.Context context) {
    }
    public MTPhotoSegment() {
    }
    public void release() {}
    public void SetCropAndWarpParam(float[] a0, Object a1) {}
    public android.graphics.Bitmap Run(android.graphics.Bitmap a0, ResultType a1, boolean a2) {
        if (a0 == null) {
            return null;
        }
        return android.graphics.Bitmap.createBitmap(a0.getWidth(), a0.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
    }
    public enum ComputeType {
        CPU;
    }
    public enum ResultType {
        CommonResult,
        FaceContourSkin
    }
}

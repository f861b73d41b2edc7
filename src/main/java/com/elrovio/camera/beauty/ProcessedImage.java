/*
 * Holds one source bitmap and derives a hair segmentation result, a body mask and face data from
 * it on first request, caching each one for later calls. Two factories build the source from a
 * larger bitmap: one crops the centred square and shrinks it to thumbnail size, the other scales
 * until both sides reach a target size. Invalid input yields an instance with no source, and its
 * lazy getters then return null.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

/**
 * 构造预览图的参数
 */
public class ProcessedImage {
    /**
     * Edge length of the square thumbnail that fromCenterSquare builds.
     */
    private static final float THUMB_SIZE_PX = ScreenDensityHelper.dip2px(60.0F);
    public static final float PREVIEW_SIZE_PX = ScreenDensityHelper.dip2fpx(103.0F);
    private Bitmap sourceBitmap, maskBitmap, resultBitmap;
    private FaceData faceData;

    public static ProcessedImage fromCenterSquare(Bitmap bitmap) {
        ProcessedImage result = new ProcessedImage();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
            return result;
        int size = Math.min(bitmap.getHeight(), bitmap.getWidth());

        // Example: a 1080x1920 bitmap gives size 1080 and a crop that starts at x 0, y 420, which
        // is the middle 1080x1080.
        bitmap = BitmapTools.cropBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        if (bitmap == null)
            return result;
        result.sourceBitmap = BitmapTools.scale(bitmap, Math.min(THUMB_SIZE_PX / bitmap.getHeight(), THUMB_SIZE_PX / bitmap.getWidth()), false);
        return result;
    }

    /**
     * Replacing the source does not clear an already cached mask, result or face data.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }


    /**
     * 获取处理的结果
     */
    public Bitmap getResultBitmap() {
        if (this.resultBitmap == null && BitmapTools.isAvailable(sourceBitmap)) {
            this.resultBitmap = SegmentDetectUtil.segmentHairBitmap(sourceBitmap,false,0);
        }
        return this.resultBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public FaceData getFaceData() {
        if (this.faceData == null && sourceBitmap != null) {
            this.faceData = FaceManager.getInstance().detectFaceDataFromBitmap(sourceBitmap);
        }
        return this.faceData;
    }

    public static ProcessedImage scaledOf(Bitmap originalBitmap, float desSize) {
        ProcessedImage result = new ProcessedImage();
        if (originalBitmap == null || originalBitmap.isRecycled() || originalBitmap.getWidth() <= 0 || originalBitmap.getHeight() <= 0)
            return result;
        result.sourceBitmap = BitmapTools.scale(originalBitmap,
                Math.max(desSize / originalBitmap.getHeight(), desSize / originalBitmap.getWidth()), false);
        return result;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    /**
     * 获取抠图结果
     */
    public Bitmap getMaskBitmap() {
        if (this.maskBitmap == null && BitmapTools.isAvailable(sourceBitmap)) {
            this.maskBitmap = SegmentDetectUtil.segmentBodyBitmap(sourceBitmap);
        }
        return this.maskBitmap;
    }
}

/*
 * Applies brush-masked blur effects (mosaic, soft focus, motion, radial zoom, light spot and
 * defocus) to the native bitmaps held by the base class. Each public apply wrapper rejects a null
 * mask, copies the mask and one source bitmap, and hands them to a matching Layers method. That
 * method blurs one image in place, blends it with the other through the mask, and recycles the
 * copies it was given. A separate mask-painting flow runs through imageSegment, undoStack,
 * undoBitmap and stepCount. resetStackData seeds it, addSegmentPoints and pushToUndoStack record
 * strokes, and undo2 steps back. initBodyMask builds a starting mask from body segmentation when
 * face data exists, or a radial focus mask otherwise.
 */
package com.norsato.beautymain.nativecontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.ImageSegment;
import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Methods ending in ToBitmap work on originBitmap, while ToResult methods blur processedBitmap and
 * blend it with a copy of previewBitmap.
 */
public class SoftFocusTask extends NativeImageEffect<Float, Bitmap> {

    private static final String TAG = SoftFocusTask.class.getSimpleName();

    private static final String SOFT_FOCUS_ID = ".SoftFocus";
    private static final int PRIORITY = 7;

    private static final String DEFOCUS_MASK_ID = ".DefocusMask";
    private static final int MASK_PRIORITY = 7;
    private static final int BLUR_PRIORITY = 7;

    /**
     * Kept so imageSegment can be reconfigured with it in resetStackData and setBrushRadius.
     */
    private int brushRadius;
    private ImageSegment imageSegment;
    /**
     * Holds snapshots of the painted mask under DEFOCUS_MASK_ID, each one pushed from the single
     * reusable undoBitmap buffer.
     */
    private ImageStack undoStack;
    private NativeBitmap undoBitmap;
    /**
     * Counts mask edits; undo2 lowers it, and zero means the mask is back at its base state.
     */
    private int stepCount;
    /**
     * Filled in by initBodyMask and read by the mosaic mask step and runDefocus; it stays false
     * until initBodyMask runs.
     */
    private boolean hasFace;
    /**
     * Only matters for the mosaic blur when no face was found, where it enables colour
     * thresholding of the mask.
     */
    private boolean useMask;
    private Bitmap bodyMask;

    public SoftFocusTask(int brushRadius) {
        super(SOFT_FOCUS_ID, PRIORITY);
        undoStack = new ImageStack();
        imageSegment = new ImageSegment();
        this.brushRadius = brushRadius;
        dirty = true; // enables caching through the base class field
    }

    private void recycleNativeBitmap(NativeBitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    private void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /** True while the preview image the effects start from is usable. */
    public boolean isReady() {
        return previewBitmap != null && !previewBitmap.isRecycled();
    }

    /**
     * Throws away the current result by recycling processedBitmap and replacing it with a fresh
     * copy of the preview; returns false and changes nothing when the preview is unusable.
     */
    public boolean resetToOriginal() {
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            return false;
        }
        recycleNativeBitmap(processedBitmap);
        processedBitmap = previewBitmap.copy();
        return true;
    }

    /**
     * Rolls back in a fixed order: stepCount first, then the segmentation state, then the cached
     * mask restored into undoBitmap. It returns null and leaves stepCount alone when nothing can
     * be undone or the buffer is missing.
     */
    public Bitmap undo2() {
        if (canUndo2() && undoBitmap != null) {
            stepCount--;
            imageSegment.undo(undoBitmap.getBitmapBGRX(), 1);
            undoStack.undo(null, undoBitmap);
            if (isUndoAtBase()) {
                Bitmap bmp = undoBitmap.getBitmapBGRX();
                Canvas canvas = new Canvas(bmp);
                // At the base state the mask is filled with opaque white instead of the restored
                // pixels.
                canvas.drawColor(0xffffffff);
                return bmp;
            } else {
                return undoBitmap.getBitmapBGRX();
            }
        } else {
            return null;
        }
    }

    public boolean isUndoAtBase() {
        return stepCount == 0;
    }

    public void setUseMask(boolean useMask) {
        this.useMask = useMask;
    }

    public boolean canUndo2() {
        return undoStack.canUndo();
    }

    public InterPoint getFacePoints() {
        return faceHolder == null ? null : faceHolder.getInterPoint();
    }

    public boolean hasBodyMask() {
        return BitmapTools.isAvailable(bodyMask);
    }

    public Bitmap getBodyMask() {
        return bodyMask;
    }

    /**
     * Returns early when a usable mask already exists, so repeated calls keep the first mask.
     */
    public void initBodyMask() {
        if (hasBodyMask()) {
            return;
        }

        // hasFace is cached here for later use by the mosaic and defocus paths.
        hasFace = hasFaceData();
        if (hasFaceData()) {
            Debug.f(TAG, "DefocusProcessor.initBodyMask: hasFaceData");
            // Segments the body in processedBitmap, softens the result with a radius-5 stack blur,
            // and turns it into an alpha mask. This branch alone counts as a mask step.
            MTPhotoSegment mask = SegmentDetectUtil.createBodySegment();
            bodyMask = mask.Run(processedBitmap.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
            mask.release();
            BlurProcessor.stackBlur_bitmap(bodyMask, 5, true);
            ImageSegment.processMaskToAlpha(bodyMask);
            ++stepCount;
        } else {
            // Without face data a focus mask the size of processedBitmap is generated, with the
            // same rate given for both of its parameters.
            NativeBitmap target = NativeBitmap.createBitmap(processedBitmap.getWidth(), processedBitmap.getHeight());
            final float radialRate = 0.5f;
            ImageSegment.getMaskWithFocus(target, radialRate, radialRate);
            bodyMask = target.getImage();

            recycleNativeBitmap(target);
        }
    }

    public boolean hasFaceData() {
        return hasFace();
    }

    public boolean applySoftFocus(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        // The mask is copied as mutable because the Layers methods filter it. The untouched copy
        // of originBitmap goes in first position and is the one recycled, while originBitmap
        // itself is cut out and blurred.
        NativeBitmap target = originBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);
        return applySoftFocusLayers(target, originBitmap, mask, intensity, min, max);
    }

    public boolean applyRadialRadiate(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        // The radial blur is applied in place to processedBitmap, and the preview copy is the
        // blend target that the Layers method recycles.
        NativeBitmap target = previewBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);

        return applyRadialRadiateLayers(processedBitmap, target, mask, intensity, min, max);
    }

    public boolean applyRadialRadiateToBitmap(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = originBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);

        return applyRadialRadiateLayers(originBitmap, target, mask, intensity, min, max);
    }

    public boolean applyMosaicBlurToBitmap(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = originBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);
        return applyMosaicBlurLayers(originBitmap, target, mask, intensity, min, max);
    }

    public boolean applyMosaicBlurToResult(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = previewBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);

        // Runs the mosaic on processedBitmap with a preview copy as the blend target; the mask
        // copy is handed to BitmapTools.recycle as well after the call.
        boolean result = applyMosaicBlurLayers(processedBitmap, target, mask, intensity, min, max);
        BitmapTools.recycle(mask);
        return result;
    }

    public boolean applyDynamicsBlurToBitmap(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = originBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);
        return applyDynamicsBlurLayers(originBitmap, target, mask, intensity, min, max);
    }

    public boolean applyDynamicsBlurToResult(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = previewBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);
        return applyDynamicsBlurLayers(processedBitmap, target, mask, intensity, min, max);
    }

    public boolean applySoftFocusToResult(Bitmap bitmap, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        // The preview copy is passed in first position and recycled by applySoftFocusLayers, so
        // processedBitmap is the layer that is cut out and blurred.
        NativeBitmap target = previewBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);

        return applySoftFocusLayers(target, processedBitmap, mask, intensity, min, max);
    }

    public boolean applyLightSpotToBitmap(Bitmap bitmap, Context context, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = originBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);

        return applyLightSpotLayers(originBitmap, target, mask, context, intensity, min, max);
    }

    public boolean applyLightSpotToResult(Bitmap bitmap, Context context, int intensity, int min, int max) {
        if (bitmap == null) {
            return false;
        }
        NativeBitmap target = previewBitmap.copy();
        Bitmap mask = bitmap.copy(bitmap.getConfig(), true);

        return applyLightSpotLayers(processedBitmap, target, mask, context, intensity, min, max);
    }

    @Override
    public void resetStackData() {
        super.resetStackData();

        if (processedBitmap != null) {
            int width = processedBitmap.getWidth();
            int height = processedBitmap.getHeight();
            Debug.b(TAG, "Defocus image size: " + width + "x" + height);

            imageSegment.setImage(processedBitmap, getFaceData(), getFacePoints(), width, height, 40, 2, brushRadius, true, false);
            undoStack.initStackData(DEFOCUS_MASK_ID, MASK_PRIORITY);
            undoBitmap = NativeBitmap.createBitmap(processedBitmap.getWidth(), processedBitmap.getHeight());
            undoStack.pushCacheImage(null, undoBitmap);
        }
    }

    @Override
    protected boolean finishAlgorithm(Bitmap... params) {
        return false;
    }

    @Override
    protected boolean runAlgorithm(Float... floats) {
        return false;
    }

    public boolean addSegmentPoints(ArrayList<PointF> points, boolean erase, boolean update, Bitmap mask, Bitmap dst) {
        long startTime = System.currentTimeMillis();
        boolean flag = false;
        // With update false no segmentation runs but the step is still counted. With update true
        // the step is counted only if addPoints succeeded, and that success is what is returned.
        if (update) {
            flag = imageSegment.addPoints(points, erase, false, mask, dst);
        }

        if (flag || !update) {

            ++stepCount;
        }

        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((endTime - startTime) / 1000.0f) + " second(s) to segment picture.");
        return flag;
    }

    public void pushToUndoStack(Bitmap bitmap) {
        // The buffer is recreated only when missing or recycled, so a bitmap of another size is
        // drawn into the existing buffer.
        if (undoBitmap == null || undoBitmap.isRecycled()) {
            undoBitmap = NativeBitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight());
        }
        NativeBitmap.drawBitmap(bitmap, undoBitmap);
        undoStack.pushCacheImage(null, undoBitmap);
    }

    @Override
    public void recycle(boolean recycleOriginal) {
        super.recycle(recycleOriginal);

        if (undoBitmap != null && !undoBitmap.isRecycled()) {
            undoBitmap.recycle();
            undoBitmap = null;
        }

        // The cached mask folder is deleted only when cacheFileName is set.
        if (!TextUtils.isEmpty(cacheFileName)) {
            FileOps.deleteContents(new File(StoragePaths.getBeautyDir() + DEFOCUS_MASK_ID), true);
        }
    }

    public void setBrushRadius(int brushRadius) {
        this.brushRadius = brushRadius;
        imageSegment.setBrushRadius(brushRadius);
    }

    private float computeIntensity(int intensity, int min, int max) {
        // Maps a 0 to 100 slider value linearly into [min/100, max/100], e.g. intensity 50 with
        // min 20 and max 80 gives 0.2 + 0.5 * 0.6 = 0.5.
        float lowerBound = min / 100.0f;
        return lowerBound + (intensity / 100.0f) * (max / 100.0f - lowerBound);
    }

    private int computeRadius(int intensity, int min, int max) {
        // Same mapping in raw units, rounded to nearest, e.g. intensity 25 with min 0 and max 30
        // gives 7.5 + 0.5 truncated to 8.
        return (int) (min + (intensity / 100.0f) * (max - min) + 0.5f);
    }

    private void prepareMaskBlur(Bitmap bitmap) {
        // Filter sizes grow with image size relative to a 720 by 540 reference. For 1440 by 1080,
        // dilate is 4 then 8 and blur is 10 then 20. Images with a long side under 360 get a
        // dilate of 0.
        int dilate = (int) (Math.max(bitmap.getWidth(), bitmap.getHeight()) / 720.0f * 2.0f);
        dilate = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / 540.0f * dilate);
        MteBaseEffectUtil.minFilter(bitmap, dilate);
        int blur = (int) (Math.max(bitmap.getWidth(), bitmap.getHeight()) / 720.0f * 5.0f);
        blur = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / 540.0f * blur);
        BlurProcessor.stackBlur_bitmap(bitmap, blur, true);
    }


    public boolean applyMosaicBlurLayers(NativeBitmap originBitmap, NativeBitmap target, Bitmap mask,
                                      int intensity, int min, int max) {
        long startTime = System.currentTimeMillis();
        final int radius = computeRadius(intensity, min, max);
        Debug.b(TAG, "Mosaic Blur intensity " + intensity + "%[" + radius + "]");
        // The block size is scaled to a 1280-pixel reference, e.g. radius 20 on a 2560-pixel long
        // side gives 40. The mosaic modifies the passed bitmap in place.
        boolean result = BlurProcessor.mosaicBlock(originBitmap, (int) (radius / 1280.0f * Math.max(originBitmap.getWidth(), originBitmap.getHeight())));

        if (result) {
            // Without a face and with useMask on, the mask is thresholded by colour at 150 before
            // softening.
            if (!hasFace && useMask) {
                ImageSegment.processMaskToAlphaByColor(mask, 150);
            }
            this.prepareMaskBlur(mask);
            try {
                result = MixingUtil.mixingWidthMaskNew(target, originBitmap, mask, 1.0f, -1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The mask and target are recycled whatever the result, so callers must not reuse the
        // bitmaps they passed in.
        this.recycleBitmap(mask);
        this.recycleNativeBitmap(target);

        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((endTime - startTime) / 1000.0f) + " second(s) to do Mosaic Blur.");
        return result;
    }

    public boolean applySoftFocusLayers(NativeBitmap originBitmap, NativeBitmap target, Bitmap mask,
                                     int intensity, int min, int max) {
        long startTime = System.currentTimeMillis();
        // The blur amount is 1 - value, so a higher intensity gives a smaller argument, e.g. value
        // 0.5 gives 0.5. Each step runs only if the previous one succeeded.
        float value = computeIntensity(intensity, min, max);
        Debug.b(TAG, "Soft Focus intensity " + intensity + "%[" + (value) + "]");
        boolean result = MteBaseEffectUtil.CASDA(mask, 127, 0, 255);
        if (result) {
            result = MixingUtil.cutoutWithMask(target, mask);
        }
        if (result) {
            result = BlurProcessor.gaussianBlurGL(target, 1.0f - value);
        }
        if (result) {
            result = MixingUtil.blendWithAlphaOfEffect(originBitmap, target);
        }
        // Only the first bitmap argument is recycled here; the mask is left to the caller.
        this.recycleNativeBitmap(originBitmap);

        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((endTime - startTime) / 1000.0f) + " second(s) to do Soft Focus.");
        return result;
    }

    public boolean applyDynamicsBlurLayers(NativeBitmap originBitmap, NativeBitmap target, Bitmap mask,
                                        int intensity, int min, int max) {
        long startTime = System.currentTimeMillis();
        final int radius = computeRadius(intensity, min, max);
        Debug.b(TAG, "Dynamics Blur intensity " + intensity + "%[" + radius + "]");
        // Scales the radius from preview size to working size, e.g. radius 20 with processed width
        // 2000 and preview width 1000 gives 40.
        float rate = (processedBitmap.getWidth() / (float) previewBitmap.getWidth());
        boolean result = BlurProcessor.motionBlur(originBitmap, 0.0f, (int) (radius * rate));

        if (result) {
            prepareMaskBlur(mask);
            try {
                result = MixingUtil.mixingWidthMaskNew(target, originBitmap, mask, 1.0f, -1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.recycleBitmap(mask);
        this.recycleNativeBitmap(target);

        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((endTime - startTime) / 1000.0f) + " second(s) to do Dynamics Blur.");
        return result;
    }


    public boolean applyRadialRadiateLayers(NativeBitmap originBitmap, NativeBitmap target, Bitmap mask, int intensity, int min, int max) {
        long startTime = System.currentTimeMillis();
        final int radius = computeRadius(intensity, min, max);
        Debug.b(TAG, "Radial Radiate intensity " + intensity + "%[" + radius + "]");
        // The zoom blur uses 1.5 times the mapped radius, with no scaling by image size.
        boolean result = BlurProcessor.radiusZoomBlur(originBitmap, (int) (1.5 * (radius)));

        if (result) {
            prepareMaskBlur(mask);
            try {
                result = MixingUtil.mixingWidthMaskNew(target, originBitmap, mask, 1.0f, -1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.recycleBitmap(mask);
        this.recycleNativeBitmap(target);

        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((endTime - startTime) / 1000.0f) + " second(s) to do Radial Radiate.");
        return result;
    }

    public boolean applyLightSpotLayers(NativeBitmap originBitmap, NativeBitmap target, Bitmap mask,
                                     Context context, int intensity, int min, int max) {
        long startTime = System.currentTimeMillis();
        final int radius = computeRadius(intensity, min, max);
        Debug.b(TAG, "Light Spot intensity " + intensity + "%[" + radius + "]");

        // The kernel image is loaded from assets on every call, and the radius is not scaled by
        // image size. Blending uses mixingWidthMask rather than the New variant used by the other
        // effects.
        boolean result = BlurProcessor.flareBlur(originBitmap, BitmapTools.loadAsset(context, "style/flareblur_kernel.png"), radius);
        if (result) {
            prepareMaskBlur(mask);
            try {
                result = MixingUtil.mixingWidthMask(target, originBitmap, mask, 1.0f, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.recycleBitmap(mask);
        this.recycleNativeBitmap(target);

        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((endTime - startTime) / 1000.0f) + " second(s) to do Light Spot.");
        return result;
    }

    public boolean applyDefocus(FaceData faceData, Bitmap bitmap, String lensTexturePath, String maskShapePath, int needReplace, float sigma, int bodySpecialType) {
        if (bitmap == null) {
            return false;
        }
        // Defocuses originBitmap in place; the native copy of the mask is recycled once the blur
        // returns.
        NativeBitmap maskBitmap = NativeBitmap.createBitmap(bitmap);
        boolean result = runDefocus(originBitmap, faceData, maskBitmap,
                lensTexturePath, maskShapePath, needReplace, sigma, bodySpecialType);
        this.recycleNativeBitmap(maskBitmap);
        return result;
    }

    public boolean applyDefocusWithFace(FaceData faceData, Bitmap bitmap, String lensTexturePath, String maskShapePath, int needReplace, float sigma, int bodySpecialType) {
        if (bitmap == null) {
            return false;
        }
        // Defocuses a preview copy, then makes it the new processedBitmap and recycles the old
        // one, even when the blur reports failure.
        NativeBitmap target = previewBitmap.copy();
        NativeBitmap maskBitmap = NativeBitmap.createBitmap(bitmap);
        boolean result = runDefocus(target, faceData, maskBitmap,
                lensTexturePath, maskShapePath, needReplace, sigma, bodySpecialType);
        this.recycleNativeBitmap(maskBitmap);

        this.recycleNativeBitmap(processedBitmap);
        processedBitmap = target;
        return result;

    }

    private boolean runDefocus(NativeBitmap target, FaceData faceData,
                               NativeBitmap maskBitmap, String lensTexturePath, String maskShapePath,
                               int needReplace, float sigma, int bodySpecialType) {

        // 无面部信息时, sigma 按 1 / 0.52 放大
        if (!hasFace) {
            // For example, sigma 2.6 becomes 5.0. hasFace is only set by initBodyMask, so before
            // that call this branch always runs.
            sigma /= 0.52f;
        }

        return BlurProcessor.defocus(target, faceData, maskBitmap, lensTexturePath, maskShapePath, needReplace, sigma, bodySpecialType);
    }
}

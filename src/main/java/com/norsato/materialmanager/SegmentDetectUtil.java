/*
 * Runs the segmentation engine on images to extract body or hair bitmaps. It also builds
 * segmenters for the portrait, hair, skin and body models, whose paths come from
 * ImageSegmentExecutor. Each extraction creates a fresh segmenter, runs it on the CPU and releases
 * it. Results can be cached per caller-chosen integer id in two static maps that hold them through
 * soft references, so the collector may reclaim them under memory pressure, and clearCache empties
 * both maps. Hair results from getHairBitmap and segmentHairBitmap share one map.
 */
package com.norsato.materialmanager;

import android.graphics.Bitmap;

import com.renvozo.core.MteApplication;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.common.bitmap.BitmapHelper;
import com.renvozo.library.util.Debug.Debug;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 人像抠图相关方法
 */
public class SegmentDetectUtil {

    private static final String TAG = "MTDetectUtil";

    /**
     * Keys are ids chosen by callers, not derived from the image, so reusing an id for a different
     * image returns the earlier result. Entries whose bitmap was reclaimed stay in the map until
     * they are overwritten or cleared.
     */
    private static ConcurrentHashMap<Integer, SoftReference<Bitmap>> bodyCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, SoftReference<Bitmap>> hairCache = new ConcurrentHashMap<>();

    /**
     * 根据NativeBitmap抠图，获取Bitmap
     */
    public static Bitmap getBodyBitmap(NativeBitmap nativeBitmap, boolean useCache, int id) {
        // A zero or negative width or height counts as no image, and null is returned before any
        // cache lookup.
        if (nativeBitmap == null || nativeBitmap.getHeight() <= 0 || nativeBitmap.getWidth() <= 0) {
            return null;
        }
        if (useCache) {
            SoftReference<Bitmap> rc = bodyCache.get(id);
            if (rc != null) {
                Bitmap cacheBm = rc.get();
                // A cached bitmap that was reclaimed or is not available falls through to a new
                // segmentation, whose result replaces the entry.
                if (BitmapHelper.isAvailable(cacheBm)) {
                    Debug.logDebug(TAG, "get body bitmap from cache! key:" + id + " map size:" + bodyCache.size());
                    return cacheBm;
                }
            }
        }
        Bitmap bitmap = null;
        MTPhotoSegment segment = SegmentDetectUtil.createBodySegment();
        // Unlike in the hair methods, exceptions from segmentation are not caught here.
        bitmap = segment.Run(nativeBitmap.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
        segment.release();
        if (bitmap != null) {
            if (useCache) {
                // Only non-null results are cached, so a run that produced nothing is attempted
                // again on the next call.
                bodyCache.put(id, new SoftReference<>(bitmap));
                Debug.logDebug(TAG, "get body bitmap from detect_nativeBitmap! key:" + id + " map size:" + bodyCache.size());
            } else {
                Debug.logDebug(TAG, "get body bitmap from detect_nativeBitmap!");
            }
        } else {
            Debug.logWarning(TAG, "get body bitmap from detect_nativeBitmap: null");
        }
        return bitmap;
    }

    /**
     * 根据NativeBitmap获取头发像素Bitmap
     */
    public static Bitmap getHairBitmap(NativeBitmap nativeBitmap, boolean useCache, int id) {
        if (nativeBitmap == null || nativeBitmap.getHeight() <= 0 || nativeBitmap.getWidth() <= 0) {
            return null;
        }
        if (useCache) {
            Bitmap bitmap = getCachedHairBitmap(id);
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap bitmap = null;
        try {
            MTPhotoSegment segment = SegmentDetectUtil.createHairSegment();
            bitmap = segment.Run(nativeBitmap.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
            segment.release();
        } catch (Exception e) {
            Debug.logException(e);
            // Any exception is logged and treated like an empty result: null is returned and
            // nothing is cached.
            bitmap = null;
        }
        if (bitmap != null) {
            if (useCache) {
                hairCache.put(id, new SoftReference<>(bitmap));
                Debug.logDebug(TAG, "get hair bitmap from detect_nativeBitmap! key:" + id + " map size:" + hairCache.size());
            } else {
                Debug.logDebug(TAG, "get hair bitmap from detect_nativeBitmap!");
            }
        } else {
            Debug.logWarning(TAG, "get hair bitmap from detect_nativeBitmap: null");
        }
        return bitmap;
    }

    /**
     * 创建人像抠图对象
     */
    public static MTPhotoSegment createPortraitSegment() {
        // Each create method returns a new segmenter that the caller must release, as the methods
        // in this class do after Run.
        return new MTPhotoSegment(ImageSegmentExecutor.getFaceFeatureModelPath(), getComputeType(), MteApplication.getInstance().getContext().getAssets(), MteApplication.getInstance().getContext());
    }

    /**
     * 创建头发抠图对象
     */
    public static MTPhotoSegment createHairSegment() {
        return new MTPhotoSegment(ImageSegmentExecutor.getHairModelPath(), getComputeType(), MteApplication.getInstance().getContext().getAssets(), MteApplication.getInstance().getContext());
    }

    /**
     * 创建皮肤抠图对象
     */
    public static MTPhotoSegment createSkinSegment() {
        return new MTPhotoSegment(ImageSegmentExecutor.getSkinModelPath(), getComputeType(), MteApplication.getInstance().getContext().getAssets(), MteApplication.getInstance().getContext());
    }

    /**
     * Every segmenter created here computes on the CPU.
     */
    private static MTPhotoSegment.ComputeType getComputeType() {
        MTPhotoSegment.ComputeType type = MTPhotoSegment.ComputeType.CPU;
        return type;
    }

    /**
     * 创建身体抠图对象
     */
    public static MTPhotoSegment createBodySegment() {
        return new MTPhotoSegment(ImageSegmentExecutor.getBodyModelPath(), getComputeType(), MteApplication.getInstance().getContext().getAssets(), MteApplication.getInstance().getContext());
    }

    /**
     * 根据普通Bitmap，获取人体
     */
    public static Bitmap segmentBodyBitmap(Bitmap srcBitmap) {
        // Neither caches nor checks size, so any non-null bitmap is segmented.
        if (srcBitmap == null) {
            return null;
        }
        Bitmap bitmap = null;
        MTPhotoSegment segment = SegmentDetectUtil.createBodySegment();
        bitmap = segment.Run(srcBitmap, MTPhotoSegment.ResultType.CommonResult, true);
        segment.release();
        return bitmap;
    }

    /**
     * 根据普通Bitmap，获取头发像素
     *
     * @param id: keyId for map cache
     */
    public static Bitmap segmentHairBitmap(Bitmap srcBitmap, boolean useCache, int id) {
        // Input is checked with BitmapHelper.isAvailable instead of the width and height checks
        // used for NativeBitmap.
        if (!BitmapHelper.isAvailable(srcBitmap)) {
            return null;
        }
        if (useCache) {
            // Shares hairCache with getHairBitmap, so an id cached by either method is returned
            // here.
            Bitmap bitmap = getCachedHairBitmap(id);
            if (bitmap != null) {
                return bitmap;
            }
        }

        Bitmap bitmap = null;
        try {
            MTPhotoSegment segment = SegmentDetectUtil.createHairSegment();
            bitmap = segment.Run(srcBitmap, MTPhotoSegment.ResultType.CommonResult, true);
            segment.release();
        } catch (Exception e) {
            Debug.logException(e);
            bitmap = null;
        }
        if (bitmap != null) {
            if (useCache) {
                hairCache.put(id, new SoftReference<>(bitmap));
                Debug.logDebug(TAG, "get hair bitmap from detect_nativeBitmap! key:" + id + " map size:" + hairCache.size());
            } else {
                Debug.logDebug(TAG, "get hair bitmap from detect_nativeBitmap!");
            }
        } else {
            Debug.logWarning(TAG, "get hair bitmap from detect_nativeBitmap: null");
        }
        return bitmap;
    }

    private static Bitmap getCachedHairBitmap(int id) {
        // Returns null both for unknown ids and for entries whose bitmap was reclaimed or is not
        // available. Such entries are left in the map.
        SoftReference<Bitmap> rc = hairCache.get(id);
        if (rc != null) {
            Bitmap cacheBm = rc.get();
            if (BitmapHelper.isAvailable(cacheBm)) {
                Debug.logDebug(TAG, "get hair bitmap from cache! key:" + id + " map size:" + hairCache.size());
                return cacheBm;
            }
        }
        return null;
    }

    /**
     * Only drops the map entries. Bitmaps still referenced by callers stay usable.
     */
    public static void clearCache() {
        bodyCache.clear();
        hairCache.clear();
        Debug.logDebug(TAG, "clearCache");
    }
}

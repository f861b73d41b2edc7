/*
 * Keeps an undo/redo history of edited images on disk as two JPEG files per step, a real image and
 * a show image, named by a 1-based position inside one cache folder. Each push writes the files
 * for a new position and appends an ImageStackModel describing the step. Pushing after an undo
 * first drops the models above the current position, so those steps can no longer be redone. Undo
 * and redo move the position, reload that position's files into caller-supplied bitmaps, and move
 * the position back if a load fails. Once more steps exist than the configured maximum, the lowest
 * reachable position rises and the files just below it are deleted, except those at position 1.
 * initStackData picks the folder; without it, getCacheDir falls back to a default folder.
 */
package com.norsato.beautymain.nativecontroller;

import android.text.TextUtils;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.CacheUtil;
import com.renvozo.library.camera.filelog.FileUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageStack implements Serializable {
    private static final String TAG = "com.norsato.beautymain.nativecontroller.ImageStack";
    private static final String SHOW_SUFFIX = "_show.jpg";
    private static final String REAL_SUFFIX = "_real.jpg";

    /**
     * Number of steps kept on disk. The files for older positions, except position 1, are deleted.
     */
    private int mMaxStateCount = 10; // 保存多少步数
    /**
     * Number of positions that exist, including ones still reachable by redo; after each push it
     * equals the size of mStepQueue.
     */
    private int mStateCount = 0; // 便于判断Undo与Redo
    /**
     * Current 1-based position, where 0 means nothing has been pushed; every path getter without
     * an index argument uses it.
     */
    private int mStatePosition = 0; // 便于判断Undo与Redo
    /**
     * Lowest position undo may return to: 0 before the first push, then at least 1.
     */
    private int mMaxBeginPosition = 0; // 记录需要删除的最小值

    /**
     * One model per position in order, so element i carries index i + 1.
     */
    private List<ImageStackModel> mStepQueue = new ArrayList<>();
    /**
     * Folder path without a trailing slash; null until initStackData or getCacheDir sets it.
     */
    private String mCacheDir = null;

    /**
     * Names the files of the position just below the current one; at position 1 this is index 0.
     */
    private String getPrevRealCachePath() {
        return getCacheDir() + (mStatePosition - 1) + REAL_SUFFIX;
    }

    private String getPrevShowCachePath() {
        return getCacheDir() + (mStatePosition - 1) + SHOW_SUFFIX;
    }

    private String getMultiFaceTempImagePath() {
        return getCacheDir() + "multi_temp.jpg";
    }

    public String getRealCachePath() {
        return getCacheDir() + mStatePosition + REAL_SUFFIX;
    }

    public String getRealCachePath(int index) {
        return getCacheDir() + index + REAL_SUFFIX;
    }

    private String getShowCachePath() {
        return getCacheDir() + mStatePosition + SHOW_SUFFIX;
    }

    private String getShowCachePath(int index) {
        return getCacheDir() + index + SHOW_SUFFIX;
    }

    /**
     * Positions above the current one stay available until the next push or replace trims them.
     */
    public boolean canRedo() {
        return mStatePosition < mStateCount;
    }

    /**
     * With begin at 1, position 1 (the first pushed image) is the floor, so undo can never go past
     * the first image.
     */
    public boolean canUndo() {
        return mStatePosition > mMaxBeginPosition && mStatePosition > 0;
    }

    /**
     * After an undo this returns a live subList view of the first mStatePosition models, so later
     * changes to the backing list show through it; otherwise it returns the list itself.
     */
    public List<ImageStackModel> getAnalyticsStepQueue() {
        if (mStatePosition < mStepQueue.size()) {
            return mStepQueue.subList(0, mStatePosition);
        }
        return mStepQueue;
    }

    public NativeBitmap getCurrentRealCacheImage() {
        return CacheUtil.cache2image(getRealCachePath());
    }

    public NativeBitmap getCurrentShowCacheImage() {
        return CacheUtil.cache2image(getShowCachePath());
    }

    public int getCurrentStatePosition() {
        return mStatePosition;
    }

    public NativeBitmap getMultiFaceTempCacheImage() {
        return CacheUtil.cache2image(getMultiFaceTempImagePath());
    }

    /**
     * Position 1 holds the first image pushed, and pushCacheImage never deletes its files.
     */
    public NativeBitmap getOrignalRealCacheImage() {
        return CacheUtil.cache2image(getCacheDir() + 1 + REAL_SUFFIX);
    }

    public NativeBitmap getOrignalShowCacheImage() {
        return CacheUtil.cache2image(getCacheDir() + 1 + SHOW_SUFFIX);
    }

    public NativeBitmap getPrevRealCacheImage() {
        return CacheUtil.cache2image(getPrevRealCachePath());
    }

    public NativeBitmap getPrevShowCacheImage() {
        return CacheUtil.cache2image(getPrevShowCachePath());
    }

    public void initStackData(String tempFileName) {
        initStackData(tempFileName, 10);
    }

    /**
     * A null or empty name falls back to "temp", the same folder getCacheDir creates lazily.
     */
    public void initStackData(String tempFileName, int maxStateCount) {
        mMaxStateCount = maxStateCount;
        if (TextUtils.isEmpty(tempFileName)) {
            tempFileName = "temp";
        }
        mCacheDir = StoragePaths.getBeautyDir() + tempFileName;
        FileUtils.ensureDirectory(mCacheDir);
    }

    public boolean pushCacheImage(NativeBitmap srcRealImage,
                                  NativeBitmap filterShow) {
        return pushCacheImage(srcRealImage, filterShow, new ImageStackModel());
    }

    /**
     * Returns false without touching any state only when both bitmaps are null; otherwise the step
     * is recorded even if a write fails, and the result just reports whether both writes
     * succeeded.
     */
    public boolean pushCacheImage(NativeBitmap srcRealImage,
                                  NativeBitmap filterShow,
                                  ImageStackModel model) {
        if (srcRealImage == null && filterShow == null) {
            return false;
        }
        // Drops the models of redo positions; their files stay on disk until those positions are
        // pushed again and overwritten.
        while (mStateCount > mStatePosition) {
            mStepQueue.remove(mStateCount - 1);
            mStateCount--;
        }
        mStateCount++;
        mStatePosition++;
        if (model == null) {
            model = new ImageStackModel();
        }
        model.setIndex(mStatePosition);
        mStepQueue.add(model);
        // For example, with max 10, the 12th push gives 12 - 10 = 2. Begin moves from 1 to 2 and
        // the files at index 1 are kept as the original. At most one old position is removed per push.
        int nowMaxBeginPosition = Math.max(mStateCount - mMaxStateCount, 1);
        if (nowMaxBeginPosition > mMaxBeginPosition) {
            // The first push moves begin from 0 to 1 and deletes any files at index 0; with max
            // 10, the 13th push moves begin from 2 to 3 and deletes the files at index 2.
            if (mMaxBeginPosition != 1) {
                FileUtils.deleteFile(getRealCachePath(mMaxBeginPosition));
                FileUtils.deleteFile(getShowCachePath(mMaxBeginPosition));
            }
            mMaxBeginPosition = nowMaxBeginPosition;
        }
        boolean flagReal = true;
        boolean flagShow = true;
        // A null bitmap leaves its file untouched and counts as success.
        if (srcRealImage != null) {
            flagReal = CacheUtil.image2cache(srcRealImage, getRealCachePath());
        }
        if (filterShow != null) {
            flagShow = CacheUtil.image2cache(filterShow, getShowCachePath());
        }
        return flagReal && flagShow;
    }

    public boolean pushMultiFaceTempImage2Cache(NativeBitmap multiFaceBitmap) {
        return CacheUtil.image2cache(multiFaceBitmap, getMultiFaceTempImagePath());
    }

    /**
     * Does not consult canRedo, so the caller decides. The position is advanced first so that
     * getRealCachePath names the next position, and it is stepped back if either load fails.
     */
    public boolean redo(NativeBitmap srcRealImage, NativeBitmap filterShow) {
        if (srcRealImage == null && filterShow == null) {
            return false;
        }
        mStatePosition++;
        boolean flagReal = true;
        boolean flagShow = true;
        if (srcRealImage != null) {
            flagReal = CacheUtil.cache2image(getRealCachePath(), srcRealImage);
        }
        if (filterShow != null) {
            flagShow = CacheUtil.cache2image(getShowCachePath(), filterShow);
        }
        if (flagReal && flagShow) {
            return true;
        } else {
            mStatePosition--;
            return false;
        }
    }

    public boolean replaceCacheImage(NativeBitmap srcRealImage,
                                     NativeBitmap filterShow) {
        return replaceCacheImage(srcRealImage, filterShow, new ImageStackModel());
    }

    /**
     * Overwrites the current position's files and model in place, leaving the position unchanged;
     * redo positions are trimmed first.
     */
    public boolean replaceCacheImage(NativeBitmap srcRealImage,
                                     NativeBitmap filterShow, ImageStackModel model) {
        if (srcRealImage == null && filterShow == null) {
            return false;
        }
        // Unlike pushCacheImage, each removal here is guarded by the list size.
        while (mStateCount > mStatePosition) {
            if (mStateCount - 1 < mStepQueue.size()) {
                mStepQueue.remove(mStateCount - 1);
            }
            mStateCount--;
        }
        if (mStatePosition > 0) {
            if (mStatePosition - 1 < mStepQueue.size()) {
                // After trimming, the current model is the last element, so removing it and
                // appending the new one keeps the order; for example, at position 3 the element at
                // index 2 is swapped.
                mStepQueue.remove(mStatePosition - 1);
                if (model == null) {
                    model = new ImageStackModel();
                }
                model.setIndex(mStatePosition);
                mStepQueue.add(model);
            }
        }
        boolean flagReal = true;
        boolean flagShow = true;
        if (srcRealImage != null) {
            flagReal = CacheUtil.image2cache(srcRealImage, getRealCachePath());
        }
        if (filterShow != null) {
            flagShow = CacheUtil.image2cache(filterShow, getShowCachePath());
        }
        return flagReal && flagShow;
    }

    /**
     * Only moves the position and loads no bitmap, so callers read the now-current files
     * afterwards, for example with getCurrentRealCacheImage.
     */
    public boolean undo() {
        if (canUndo()) {
            mStatePosition--;
            return true;
        }
        return false;
    }

    /**
     * The caller must check canUndo first, since this method decrements without it; the position
     * is restored if a load fails.
     */
    public boolean undo(NativeBitmap srcRealImage, NativeBitmap filterShow) {
        if (srcRealImage == null && filterShow == null) {
            return false;
        }
        mStatePosition--;
        boolean flagReal = true;
        boolean flagShow = true;
        if (srcRealImage != null) {
            flagReal = CacheUtil.cache2image(getRealCachePath(), srcRealImage);
        }
        if (filterShow != null) {
            flagShow = CacheUtil.cache2image(getShowCachePath(), filterShow);
        }
        if (flagReal && flagShow) {
            return true;
        } else {
            mStatePosition++;
            return false;
        }
    }

    /**
     * The result always ends with a slash, so file names can be appended directly.
     */
    private String getCacheDir() {
        if (mCacheDir == null) {
            mCacheDir = StoragePaths.getBeautyDir() + "temp";
            FileUtils.ensureDirectory(mCacheDir);
        }
        return mCacheDir + "/";
    }
}

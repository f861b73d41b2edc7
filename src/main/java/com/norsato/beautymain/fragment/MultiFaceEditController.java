package com.norsato.beautymain.fragment;

import android.util.SparseArray;

import com.norsato.beautymain.nativecontroller.FilterPolicy;
import com.norsato.makeup.widget.MakeupFaceData;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;

/**
 * Base controller that manages multiple-face aware filter execution.
 */
public abstract class MultiFaceEditController<A, M> extends FilterPolicy<A, M> {
    /** True once the selected face's result was moved into the stack's multi-face cache. */
    protected boolean isImageCached;

    public MultiFaceEditController(String label, int importance) {
        super(label, importance);
    }

    /**
     * The bitmap is pushed only when dirty and usable. A successful push undoes the cache once and
     * marks the state as cached and clean. A failed push leaves both flags unchanged, so a later
     * call tries again.
     */
    private void applyCachedFaceImage() {
        if (dirty) {
            if (originBitmap != null && !originBitmap.isRecycled()) {
                if (stack.pushMultiFaceTempImage2Cache(originBitmap)) {
                    stack.undo();
                    isImageCached = true;
                    dirty = false;
                }
            }
        }
    }

    /**
     * Sets the face index being edited and optionally caches the current result.
     *
     * @param index 脸index.
     * @param saveCache If false, do not store the intermediate bitmap in cache.
     */
    public void setFaceIndex(int index, boolean saveCache) {
        // Without an edit manager nothing happens, including the cache step.
        if (faceHolder != null) {
            faceHolder.setMultiFaceIndex(index);
            if (saveCache) {
                applyCachedFaceImage();
            }
        }
    }

    public void setFaceDirty(boolean dirty) {
        if (faceHolder != null) {
            faceHolder.setMultiFaceDirty(dirty);
        }
    }

    @Override
    public FaceData getFaceData() {
        // There is no null check, so this must only be called once faceHolder is set.
        return faceHolder.getFaceDataForRender();
    }

    @Override
    public InterPoint getInterPoint() {
        InterPoint point = new InterPoint();
        // Returns an empty InterPoint, never null, when there is no bitmap or no face.
        if (originBitmap != null && getFaceData() != null && getFaceData().getFaceCount() > 0) {
            point.run(originBitmap, getFaceData());
        }
        return point;
    }

    public int getFaceIndex() {
        return faceHolder != null ? faceHolder.getMultiFaceCount() : 0;
    }

    public boolean isFaceEditing() {
        // True only when there are multiple faces and the manager reports them dirty.
        return hasFaceController() && faceHolder.isMultiFaceDirty();
    }

    public boolean isImageCached() {
        return isImageCached;
    }

    public boolean hasFaceController() {
        return faceHolder != null && faceHolder.hasMultipleFaces();
    }

    public void refreshFaceCache() {
        // Both old bitmaps are recycled before replacement. processedBitmap is reassigned only
        // when the cached image is usable and both scaled sizes are non-zero.
        if (originBitmap != null && !originBitmap.isRecycled()) {
            originBitmap.recycle();
        }
        if (processedBitmap != null && !processedBitmap.isRecycled()) {
            processedBitmap.recycle();
        }
        originBitmap = stack.getMultiFaceTempCacheImage();
        if (originBitmap != null && !originBitmap.isRecycled()) {
            int width = faceHolder.getScaledWidth();
            int height = faceHolder.getScaledHeight();

            if (height != 0 && width != 0) {
                processedBitmap = originBitmap.scale(width, height);
            }
        }
    }

    public SparseArray<MakeupFaceData> getMakeupFaces(int selection, int focus) {
        // Returns null when there is no edit manager.
        return faceHolder != null ? faceHolder.getMakeupFaceData(selection, focus) : null;
    }

}

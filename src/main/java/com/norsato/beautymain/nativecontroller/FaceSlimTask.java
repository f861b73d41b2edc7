/*
 * Slims faces on originBitmap through FaceSlimProcessor in two ways: runAlgorithm does an
 * automatic slim over the render face data at a given intensity, and finishAlgorithm applies one
 * manual stroke described by SlimRenderParams. Face selection lives in slimData when faceHolder
 * reported several faces at construction. Otherwise the face-selection methods answer from
 * faceHolder, index 0 or null. applyCachedFaceImage rebuilds slimData from a fresh detection, and
 * commitSlim writes slimData back into faceHolder, but both act only while more than one face is
 * known.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.PointF;
import android.util.SparseArray;

import com.norsato.beautymain.data.MultiFaceData;
import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.makeup.widget.MakeupFaceData;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.TuneType;
import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.types.FaceData;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import java.util.List;

/**
 * Slim controller. slimData is set only if faceHolder reports several faces when this is built;
 * otherwise every method below falls back to the single-face path through faceHolder.
 */
public class FaceSlimTask extends MultiFaceEditController<Float, FaceSlimTask.SlimRenderParams> {
    private static final int SLIM_ID = 5;
    private static final String SLIM_TAG = ".Slim";

    private MultiFaceData slimData = null;

    public FaceSlimTask() {
        super(SLIM_TAG, SLIM_ID);
        if (faceHolder.hasMultipleFaces()) {
            slimData = faceHolder.getMultiFaceData();
        }
    }

    @Override
    protected boolean runAlgorithm(Float... intensity) {
        // Only the first value is read, and an empty array throws here; storing it lets
        // getCurrentValue report the level later.
        this.intensity = intensity[0];
        return FaceSlimProcessor.autoSlimFace(originBitmap, faceHolder.getFaceDataForRender(), intensity[0]);
    }

    @Override
    public int getFaceIndex() {
        // With no multi-face data the only face is treated as index 0.
        return slimData != null ? slimData.getSelectedIndex() : 0;
    }

    @Override
    public boolean hasFaceController() {
        // Checks the count as well as slimData being set, so a reset that leaves a single face
        // turns the controller off.
        return (slimData != null && slimData.getFaceCount() > 1);
    }

    public void applyCachedFaceImage() {
        if (hasFaceController()) {
            // Detects faces again on the current originBitmap and rebuilds slimData at that
            // bitmap's pixel size, replacing the earlier selection data.
            FaceData data = FaceManager.getInstance().detectFaceDataChecked(originBitmap);
            slimData.reset(data, originBitmap.getWidth(), originBitmap.getHeight());
        }
    }

    /** The automatic slim level last applied, as a percentage (e.g. "40"). */
    public String getCurrentValue() {
        // Scales to a percentage and rounds half up, e.g. 0.405 becomes Math.round(40.5) = 41.
        return String.valueOf(Math.round(intensity * 100));
    }

    public void commitSlim() {
        if (null != faceHolder) {
            if (hasFaceController()) {
                // In the single-face case faceHolder already holds the data, so nothing is written
                // back.
                faceHolder.setMultiFaceData(slimData);
            }
        }
    }

    @Override
    public FaceData getFaceData() {
        // Gives the face picked in slimData when there is one, so per-face edits use the selected
        // face rather than the holder's default.
        return slimData != null ? slimData.getSelectedFace() : faceHolder.getFaceData();
    }

    @Override
    protected boolean finishAlgorithm(SlimRenderParams... params) {
        // Only the first parameter set is used per call.
        SlimRenderParams renderParams = params[0];
        PointF firstPoint = renderParams.getFirstPoint();
        PointF secondPoint = renderParams.getSecondPoint();
        float strength = renderParams.getStrength();
        int mode = renderParams.getMode();
        return FaceSlimProcessor.renderProc(originBitmap, firstPoint, secondPoint, strength, mode);
    }

    @Override
    public void setFaceIndex(int index, boolean isHairChanged) {
        // Updates the base class first, then mirrors the index into slimData so getFaceIndex and
        // getFaceData follow the new choice.
        super.setFaceIndex(index, isHairChanged);
        if (slimData != null) {
            slimData.setSelectedIndex(index);
        }
    }

    @Override
    public SparseArray<MakeupFaceData> getMakeupFaces(int srcWidth, int srcHeight) {
        // Returns null in the single-face case, so callers must handle a missing array.
        return slimData != null ? slimData.getScaledFaceData(srcWidth, srcHeight) : null;
    }

    @Override
    protected void onRecord(List<TuneRecord> items) {
        TuneType.keepFirstActive(items, "SLIM");
    }

    /**
     * Immutable carrier for one manual stroke: two points, a strength and a mode, passed unchanged
     * to renderProc.
     */
    public static class SlimRenderParams {
        private PointF firstPoint;
        private PointF secondPoint;
        private float strength;
        private int mode;

        public SlimRenderParams(PointF firstPoint, PointF secondPoint, float strength, int mode) {
            this.firstPoint = firstPoint;
            this.secondPoint = secondPoint;
            this.strength = strength;
            this.mode = mode;
        }

        public PointF getSecondPoint() {
            return secondPoint;
        }

        public int getMode() {
            return mode;
        }

        public float getStrength() {
            return strength;
        }

        public PointF getFirstPoint() {
            return firstPoint;
        }
    }

}

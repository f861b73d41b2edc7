/*
 * Image patch that snapshots a set of its properties into a PatchState, restores them, and hashes
 * them along two digest dimensions. captureState reads the properties, and applyState writes a
 * snapshot back and returns the one it replaced. copyFrom chains the two. computeStateHash and
 * hueHashCode digest a fresh snapshot limited to the fields tagged with one dimension and fold
 * that into a string hash.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.codingUtil.DigestMethod;
import com.norsato.puzzle.patchedworld.codingUtil.ObjectDigester;

import java.lang.ref.WeakReference;

@DigestEvaluable(
        customizedDigestDimensions = {"content", "image_hue",
        },
        dimensions = {
                "content", "image_hue",
        })
public class PosterPhotoPatch extends ImagePatch {

    protected PosterPhotoPatch(Parcel in) {
        super(in);
    }

    public PosterPhotoPatch(PosterPhotoPatchBuilder source) {
        super(source);
    }

    public PosterPhotoPatch(VisualPatch source) {
        super(source);
    }

    @DigestMethod(dimension = "content")
    @Override
    public int computeStateHash() {
        // The parent hash and the digest are joined as text before hashing: parent hash 42 and
        // digest abc give the hash of the string 42abc.
        return ("" + super.computeStateHash()
                + ObjectDigester.forClass(PatchState.class, "content").digestOf(captureState(), false)).hashCode();
    }

    public void copyFrom(@NonNull PosterPhotoPatch source) {
        // This patch's state goes to source, which returns its earlier state, and that is applied
        // here; afterwards each holds the other's former state.
        applyState(source.applyState(captureState()));
    }

    // Defaults to -1; rotateBitmap writes it and snapshots save it as contentLevel.
    protected int hue = -1;

    public void updateBitmap(Bitmap newBitmap) {
        // The main and cached bitmap become the same instance.
        setBitmap2(newBitmap);
        setCachedBitmap(newBitmap);
    }

    @DigestMethod(dimension = "image_hue")
    public int hueHashCode() {
        // Prefixed with hashCode rather than computeStateHash, and only image_hue fields enter the
        // digest part.
        return ("" + hashCode()
                + ObjectDigester.forClass(PatchState.class, "image_hue").digestOf(captureState(), false)).hashCode();
    }

    @DigestEvaluable(dimensions = {"content", "image_hue"})
    public static class PatchState {
        @DigestField(dimensions = "content")
        public int contentLevel;
        @DigestField(dimensions = "image_hue")
        public long hueStamp;
        @DigestField(dimensions = "image_hue")
        public String hueKey;
        // timestamp, bitmapRef and bitmap carry no DigestField, so they never affect either hash.
        public long timestamp;
        public WeakReference<Bitmap> bitmapRef;
        public Bitmap bitmap;
        @DigestField(dimensions = "content")
        boolean flipHorizontal;
        @DigestField(dimensions = "content")
        boolean flipVertical;
        @DigestField(dimensions = "content")
        boolean locked;
        @DigestField(dimensions = "content")
        int rotationDegrees;
        @DigestField(dimensions = "image_hue")
        public float hueAngle;
        @DigestField(dimensions = "image_hue")
        public boolean hueEnabled = true;
    }

    public PatchState captureState() {
        PatchState state = new PatchState();
        state.bitmap = getBitmap2();
        state.bitmapRef = getCachedBitmapRef();
        state.contentLevel = getHue();
        state.hueStamp = getSavedTimestamp();
        state.hueKey = getLabel();
        state.flipHorizontal = isFlippedH();
        state.flipVertical = isFlippedV();
        state.locked = isRotated2();
        state.rotationDegrees = getRotation2();
        state.hueAngle = getScale();
        state.hueEnabled = isEnabled();
        state.timestamp = getTimestamp2();
        return state;
    }

    /**
     * Applies the given state and returns the state held before.
     */
    public PatchState applyState(@NonNull PatchState source) {
        // Captured before any setter runs, so the returned snapshot is the state from before this
        // call.
        PatchState outState = captureState();

        setBitmapInternal(source.bitmap);
        setCachedBitmapRef(source.bitmapRef);
        rotateBitmap(source.contentLevel);
        setSavedTimestamp(source.hueStamp);
        setLabel(source.hueKey);
        setFlippedH(source.flipHorizontal);
        setFlippedV(source.flipVertical);
        setRotation(source.locked, source.rotationDegrees);
        setScale(source.hueAngle);
        setEnabled(source.hueEnabled);
        setTimestamp2(source.timestamp);

        return outState;
    }

    public int getHue() {
        return hue;
    }

    public void rotateBitmap(int hue) {
        this.hue = hue;
    }

    public static class PosterPhotoPatchBuilder extends Builder {
        /**
         * Defaults to -1 until setFrame, which returns the builder for chaining.
         */
        protected int frame = -1;

        public PosterPhotoPatchBuilder() {
        }

        public int getFrame() {
            return frame;
        }

        public PosterPhotoPatchBuilder setFrame(int frame) {
            this.frame = frame;

            return this;
        }

        public PosterPhotoPatchBuilder(int width, int height) {
            super(width, height);
        }

        @Override
        public PosterPhotoPatch build() {
            return new PosterPhotoPatch(this);
        }

        public PosterPhotoPatchBuilder(int left, int top, int right, int bottom) {
            super(left, top, right, bottom);
        }
    }
}

/*
 * Stretches a bitmap along one axis by cutting it into ordered slices and enlarging only the
 * chosen ones, either drawing the slices live or baking them into a new bitmap. Slice cuts come
 * from setSlicePositions or setSliceBounds through a RectSliceHelper, which needs the entire rect
 * that setSourceBitmap supplies, and each cut rect is handed to a RectExpander. applyOffset turns
 * the shared offset into a total stretchLength, clamps it to the size limit and sets prepared, so
 * drawOn lays the slices end to end. applyFit then renders the same layout into a larger bitmap,
 * makes it the source and clears prepared, after which drawing falls back to the base effect.
 */
package com.norsato.beautymain.taller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.renvozo.library.util.bitmap.BitmapHelper;

import java.util.ArrayList;

/**
 * 线性拉伸效果
 */
public class EffectLinearStretch extends ImageEffect {
    /**
     * Callbacks raised while stretching: the offset after it is clamped to the limit, and each
     * slice rect during the draw that follows refresh. onStretchFinished is sent only when a
     * caller invokes notifyListener.
     */
    public interface StretchListener {
        /**
         * 拉伸长度被改变
         */
        void onStretchLengthChanged(EffectLinearStretch effectLinearStretch, float stretchLength);

        void onSliceDrawn(EffectLinearStretch effectLinearStretch, Rect rect, int index);

        void onStretchFinished(EffectLinearStretch effectLinearStretch);
    }

    /**
     * Carries one of the ERR_ codes below so callers can tell which check failed: the list
     * constructor raises ERR_SLICE_COUNT_INVALID, ERR_STRETCH_RECT_NOT_SET and
     * ERR_STRETCH_RECT_OUT_BOUND, and the slice setters raise ERR_SLICE_UNAVAILABLE and
     * ERR_ENTIRE_RECT_NOT_SET.
     */
    public class InvalidStretchParameterException extends Exception {
        public static final int ERR_SLICE_COUNT_INVALID = 0x01;
        public static final int ERR_SLICE_UNAVAILABLE = 0x02;
        public static final int ERR_ENTIRE_RECT_NOT_SET = 0x03;
        public static final int ERR_STRETCH_RECT_NOT_SET = 0x04;
        public static final int ERR_STRETCH_RECT_OUT_BOUND = 0x05;
        private int mErrorType;

        public int getErrorType() {
            return mErrorType;
        }

        public InvalidStretchParameterException(String message, int errorType) {
            super(message);
            mErrorType = errorType;
        }
    }

    /**
     * Only STRETCH_VERTICAL selects the vertical paths in applyOffset, applyFit and drawOn; any
     * other value, STRETCH_OTHER included, is handled as horizontal.
     */
    public class StretchModes {
        public static final int STRETCH_HORIZONTAL = 1;
        public static final int STRETCH_VERTICAL = 2;
        public static final int STRETCH_OTHER = 3;

    }
    
    
    /**
     * Marks a limit or bound as switched off; applyOffset and the draw methods skip clamping
     * against any field still holding it.
     */
    private static final int UNSET = -1;
    private static final float FULL_SCALE = 1.0F;
    /**
     * Screen coordinates where the last live vertical or horizontal draw ended, or UNSET before
     * such a draw.
     */
    private int verticalEnd = UNSET;
    private int horizontalEnd = UNSET;
    /**
     * Set by applyOffset and cleared by applyFit or reset2; while true and useCopy is false,
     * drawOn draws the slices itself instead of delegating to the base class.
     */
    private boolean prepared = false;
    private boolean drawn = false;
    private int sliceCount;
    /**
     * One RectExpander per slice, in slice order; stretched slices start at FULL_SCALE, the rest
     * at 0.
     */
    private ArrayList<RectExpander> segments;
    private ArrayList<Integer> stretchIndices;
    /**
     * Results of the last accepted fit: the start and end of the stretched slice as fractions of
     * the sliced length, and its drawn size over its source size.
     */
    private float startRatio = 0.0F;
    private float endRatio = 0.0F;
    private float scale = 0.0F;
    /**
     * Shared stretch amount in RectExpander units; applyOffset rewrites it when the limit is hit.
     */
    private float offset = 0.0F;
    /**
     * Total extra pixels added across all slices; reset to 0 whenever a new source bitmap is set.
     */
    private int stretchLength = 0;
    private int mode = StretchModes.STRETCH_VERTICAL;
    /**
     * Maximum full length in pixels for vertical stretching, seeded from the preview height;
     * widthLimit plays the same role horizontally and stays UNSET until it is set.
     */
    private int heightLimit = UNSET;
    private int widthLimit = UNSET;
    /**
     * Screen coordinates past which live slices are cut off: the vertical bound limits slice
     * bottoms, the horizontal bound limits slice right edges.
     */
    private int verticalBound = UNSET;
    private int horizontalBound = UNSET;
    private StretchListener listener;
    private RectSliceHelper sliceHelper;
    /**
     * fitReached is true while the computed length meets the limit; fitApplied records that
     * refresh has already run once in that state, so later refreshes skip the work.
     */
    private boolean fitReached = false;
    private boolean fitApplied = false;
    private static final String TAG2 = "EffectLinearStretch";
    /**
     * Set by refresh so that the next live draw reports each slice rect to the listener; drawOn
     * clears it after that one pass.
     */
    private boolean notifyPending = false;

    /**
     * 不要使用此函数，除非只有一个切片参与拉伸
     */
    public EffectLinearStretch(CompoundEffectPreview preview, int mode, int totalSliceCount, int stretchIndex) {
        super(preview);
        // Skips every check the list constructor makes: stretchIndex is stored unchecked, and the
        // state is cleared with reset2.
        this.sliceCount = totalSliceCount;
        this.stretchIndices = new ArrayList<Integer>(1);
        this.stretchIndices.add(stretchIndex);
        this.mode = mode;
        heightLimit = preview.getHeight();
        createSliceHelper();
        createSegments();
        reset2();
    }

    /**
     * Validates before storing anything: at least one slice, a non-empty index list no longer than
     * the slice count, and every index non-null and below totalSliceCount. The list is kept by
     * reference, not copied.
     */
    public EffectLinearStretch(CompoundEffectPreview preview, int mode, int totalSliceCount,
                               ArrayList<Integer> stretchIndices) throws InvalidStretchParameterException {
        super(preview);
        if (totalSliceCount < 1) {
            throw new InvalidStretchParameterException(
                    "At least one total rect slice is required for effect linear stretch.",
                    InvalidStretchParameterException.ERR_SLICE_COUNT_INVALID);
        }

        if (stretchIndices == null || stretchIndices.size() == 0) {
            throw new InvalidStretchParameterException(
                    "At least one stretch rect slice is required for effect linear stretch.",
                    InvalidStretchParameterException.ERR_STRETCH_RECT_NOT_SET);
        }

        if (stretchIndices.size() > totalSliceCount) {
            throw new InvalidStretchParameterException(
                    "Stretch rect slice count can not be greater than total rect slice count.",
                    InvalidStretchParameterException.ERR_STRETCH_RECT_OUT_BOUND);
        }

        for (Integer index : stretchIndices) {
            if (index == null) {
                throw new InvalidStretchParameterException("Stretch rect slice index is null", InvalidStretchParameterException.ERR_STRETCH_RECT_NOT_SET);
            }

            if (index >= totalSliceCount) {
                throw new InvalidStretchParameterException("Stretch rect slice index is out of range.", InvalidStretchParameterException.ERR_STRETCH_RECT_OUT_BOUND);
            }
        }

        this.sliceCount = totalSliceCount;
        this.stretchIndices = stretchIndices;
        this.mode = mode;
        heightLimit = preview.getHeight();
        createSliceHelper();
        createSegments();
    }

    private void createSliceHelper() {
        sliceHelper = new RectSliceHelper(sliceCount, true);
    }

    /**
     * Must run after sliceCount, stretchIndices and mode are set, since each RectExpander is built
     * from the mode and a scale of FULL_SCALE for stretch slices or 0 for the rest.
     */
    private void createSegments() {
        segments = new ArrayList<RectExpander>(sliceCount);

        for (int i = 0; i < sliceCount; i++) {
            float sliceScale = UNSET;
            if (stretchIndices.contains(i)) {
                sliceScale = FULL_SCALE;
            } else {
                sliceScale = 0;
            }
            segments.add(new RectExpander(mode, sliceScale));
        }
    }

    public void setStretchListener(StretchListener listener) {
        this.listener = listener;
    }

    public void setWidthLimit(int widthLimit) {
        this.widthLimit = widthLimit;
    }

    public void setVerticalBound(int verticalBound) {
        this.verticalBound = verticalBound;
    }

    public void setHorizontalBound(int horizontalBound) {
        this.horizontalBound = horizontalBound;
    }

    @Override
    public void onRelease() {
        preview.invalidate();
    }

    /**
     * Re-applies the current offset with slice notifications armed. Once the limit has been
     * reached and applied, further calls do nothing until applyOffset sees a length under the
     * limit again, which clears both fit flags.
     */
    public void refresh() {
        if (fitReached && fitApplied) {
        } else {
            notifyPending = true;
            applyOffset(offset);
            if (fitReached) {
                fitApplied = true;
            }
        }
    }

    public int getVerticalEnd() {
        return verticalEnd;
    }

    public int getHorizontalEnd() {
        return horizontalEnd;
    }

    @Override
    public boolean onTouchStart(MotionEvent e, TouchGestureDetector.PointerState s) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent e, TouchGestureDetector.PointerState s) {
        return false;
    }

    @Override
    public boolean onTouchEnd(MotionEvent e, TouchGestureDetector.PointerState s) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent e, TouchGestureDetector.PointerState s) {
        return false;
    }

    @Override
    public boolean onTouchDoubleTap(MotionEvent e, TouchGestureDetector.PointerState s) {
        return false;
    }

    @Override
    public boolean drawEffect(Canvas canvas) {
        return false;
    }

    public float getEndRatio() {
        return endRatio;
    }

    public float getScale() {
        return scale;
    }

    public float getStartRatio() {
        return startRatio;
    }

    public int getMode() {
        return mode;
    }


    @Override
    protected PlacedBitmap createPlacement(Bitmap bitmap) {
        return fitBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getStretchLength() {
        return stretchLength;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public boolean isFit() {
        return fitReached;
    }

    /**
     * Left empty; state is cleared through reset2 instead.
     */
    @Override
    public void reset() {
    }

    /**
     * Returns the effect to its unprepared state without touching slices, limits or stretchLength;
     * only the single-index constructor calls it.
     */
    public void reset2() {
        prepared = false;
        drawn = false;
        notifyPending = false;
        startRatio = 0.0F;
        endRatio = 0.0F;
        scale = 0.0F;
        offset = 0.0F;
        fitReached = false;
        fitApplied = false;
    }

    /**
     * 高度像素，传 -1 代表不要限制
     */
    public void setHeightLimit(int heightLimit) {
        this.heightLimit = heightLimit;
    }

    /**
     * Does nothing and returns false unless applyOffset has prepared a layout since the last fit.
     */
    public boolean applyFit() {
        if (prepared) {
            if (mode == StretchModes.STRETCH_VERTICAL) {
                return fitVertical();
            } else {
                return fitHorizontal();
            }
        }
        return false;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onStretchFinished(this);
        }
    }

    /**
     * Renders every slice side by side into a bitmap widened by stretchLength, then derives the
     * fit ratios from the last slice with a positive scale. With source slices [0,100], [100,300]
     * and [300,400] and the middle one drawn 300 wide: linearLength is 400, startRatio 0.25,
     * endRatio 0.75 and scale 300 / 200 = 1.5.
     */
    private boolean fitHorizontal() {
        // Lowers the preview's minimal horizontal padding by half of the added width before
        // baking; this runs even when the method later returns false.
        preview.setMinimalHorizontalPadding(preview.getMinimalHorizontalPadding() - (stretchLength / 2));

        Bitmap stretched = null;
        int segWidth = (bitmap.getWidth() + stretchLength);
        stretched = Bitmap.createBitmap(segWidth, bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(stretched);

        int srcFirstX = 0;
        int srcHeadX = 0;
        int srcTailX = 0;
        int destWidth = 0;
        int destLeftX = 0;
        int destRightX = 0;

        int draw = 0;
        int prev = 0;
        // Slices are placed from x 0, each one starting where the previous destination ended. The
        // head and tail values are overwritten by every positive-scale slice, so the last one
        // wins.
        for (int i = 0; i < sliceCount; i++) {
            RectExpander seg = segments.get(i);
            final Rect r = seg.getRect();
            Rect asRect = seg.expandRect(offset);

            destWidth = asRect.width();
            Rect dst = new Rect(draw, asRect.top, draw + destWidth, asRect.top + asRect.height());

            if (i == 0) srcFirstX = r.left;
            if (segments.get(i).getScale() > 0) {
                srcHeadX = r.left;
                srcTailX = r.right;
                destLeftX = asRect.left;
                destRightX = asRect.right;
            }

            canvas.drawBitmap(bitmap, r, dst, paint);
            prev = r.right;
            draw = dst.right;
        }

        // drawn and prepared change before the ratio checks, so a rejected fit still stops live
        // drawing.
        drawn = true;
        prepared = false;
        int linearLength = prev - srcFirstX;

        // An empty sliced length, or a stretched slice with zero width, gives no usable ratio.
        if (linearLength == 0) {
            return false;
        }

        if (srcTailX == srcHeadX) {
            return false;
        }
        float startRatio = (float) srcHeadX / linearLength;
        float endRatio = (float) srcTailX / linearLength;
        float scale = (float) (destRightX - destLeftX) / ((srcTailX - srcHeadX));

        // Rejects ratios that reach 1, an empty or reversed range, and a non-positive scale,
        // leaving the previous ratios and bitmap in place.
        if (endRatio >= 1 || startRatio >= 1 || startRatio >= endRatio || scale <= 0) {
            return false;
        }
        this.startRatio = startRatio;
        this.endRatio = endRatio;
        this.scale = scale;

        // Replacing the source resets stretchLength to 0 and resets the slice helper's entire rect
        // to the new bitmap size.
        setSourceBitmap(stretched);

        return true;
    }

    /**
     * Vertical counterpart of fitHorizontal that also clips slices to verticalBound, translated
     * into bitmap rows.
     */
    private boolean fitVertical() {
        int segHeight = (int) placement.getY();
        // verticalBound in bitmap rows: the screen bound, minus the placement top, minus the half
        // stretch by which the live draw shifts upward. A bound of 900, placement y 100 and
        // stretchLength 200 give 700.
        int canvasHeight = (verticalBound - segHeight - stretchLength / 2);
        preview.setMinimalVerticalPadding(preview.getMinimalVerticalPadding() - (stretchLength / 2));
        Bitmap stretched = null;
        stretched = Bitmap.createBitmap(bitmap.getWidth(), (bitmap.getHeight() + stretchLength), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stretched);
        int srcFirstY = 0;
        int srcHeadY = 0;
        int srcTailY = 0;
        int destHeight = 0;
        int destTopY = 0;
        int destBottomY = 0;
        int draw = 0;
        int prev = 0;
        for (int i = 0; i < sliceCount; i++) {
            RectExpander seg = segments.get(i);
            final Rect r = seg.getRect();
            Rect asRect = seg.expandRect(offset);
            destHeight = asRect.height();
            // each slice starts where the previous one ended; its bottom is clamped to the vertical bound
            int bottom = draw + destHeight;
            if (verticalBound != -1) {
                if (bottom > canvasHeight) {
                    bottom = canvasHeight;
                }
            }
            Rect dst = new Rect(asRect.left, draw, asRect.left + asRect.width(), bottom);
            if (i == 0) srcFirstY = r.top;
            if (segments.get(i).getScale() > 0) {
                srcHeadY = r.top;
                srcTailY = r.bottom;
                destTopY = asRect.top;
                destBottomY = asRect.bottom;
            }
            Log.d(TAG2 + "@thread: " + Thread.currentThread().getId(), " ### saveVerticalStretchedImage ###, canvas = [" + canvas + "] draw src: " + r.top + " b: " + r.bottom + " dst t: " + dst.top + " b: " + dst.bottom);
            canvas.drawBitmap(bitmap, r, dst, paint);
            prev = r.bottom;
            draw = dst.bottom;
        }
        drawn = true;
        prepared = false;

        if (srcTailY == srcHeadY) {
            return false;
        }

        float linearLength = prev - srcFirstY;
        float startRatio = (float) srcHeadY / linearLength;
        float endRatio = (float) srcTailY / linearLength;
        float scale = (float) (destBottomY - destTopY) / ((srcTailY - srcHeadY));
        Log.d(TAG2, "Save:  end ratio: " + endRatio + " start ratio: " + startRatio + " scale: " + scale);
        // An endRatio of exactly 1 is accepted here, so a stretched slice that ends at the last
        // sliced row can still fit.
        if (endRatio > 1 || startRatio > 1 || startRatio >= endRatio || scale <= 0) {
            Log.d(TAG2, "Not  Fit bitmap");
            return false;
        }
        this.startRatio = startRatio;
        this.endRatio = endRatio;
        this.scale = scale;

        Log.d(TAG2, "Fit bitmap");

        setSourceBitmap(stretched);
        return true;
    }

    /**
     * Draws the slices live at the placement, shifted up by half of stretchLength so that growth
     * is split above and below. With placement y 100 and stretchLength 60, the first slice starts
     * at 70, each next slice starts at the previous clipped bottom, and verticalEnd keeps the last
     * bottom.
     */
    private void drawVertical(Canvas canvas) {
        int x = (int) placement.getX();
        int y = (int) placement.getY() - (stretchLength / 2);

        int toY = y;
        for (int i = 0; i < sliceCount; i++) {
            RectExpander seg = segments.get(i);
            final Rect r = seg.getRect();
            Rect asRect = seg.expandRect(offset);

            int top = toY;
            int bottom = top + asRect.height();

            if (verticalBound != -1) {
                if (bottom > verticalBound) {
                    bottom = verticalBound;
                }
            }
            Rect dst = new Rect(x, top, x + asRect.width(), bottom);
            // Slice rects are reported even when canvas is null, so listeners still receive
            // positions.
            if (notifyPending) {
                if (listener != null) {
                    listener.onSliceDrawn(this, dst, i);
                }
            }
            if (canvas != null) {
                Log.d(TAG2 + "@thread: " + Thread.currentThread().getId(), " ### drawVerticalStretchedImage ###, canvas = [" + canvas + "] draw src: " + r.top + " b: " + r.bottom + " dst t: " + dst.top + " b: " + dst.bottom);
                canvas.drawBitmap(bitmap, r, dst, paint);
            } else {
                Log.d(TAG2, "Canvas is null.");
            }
            toY = dst.bottom;
        }

        verticalEnd = toY;
    }

    /**
     * Horizontal counterpart of drawVertical: x shifts left by half of stretchLength, right edges
     * are clipped to horizontalBound, and horizontalEnd keeps the last right edge.
     */
    private void drawHorizontal(Canvas canvas) {
        int y = (int) placement.getY();
        int x = (int) placement.getX() - stretchLength / 2;
        int toX = x;
        for (int i = 0; i < sliceCount; i++) {
            RectExpander seg = segments.get(i);
            final Rect r = seg.getRect();
            Rect asRect = seg.expandRect(offset);

            int left = toX;

          int right = left + asRect.width();
            if (horizontalBound != UNSET) {
                if (right > horizontalBound) {
                    right = horizontalBound;
                }
            }

            Rect dst = new Rect(left, y, right, y + asRect.height());

            if (notifyPending) {
                if (listener != null) {
                    listener.onSliceDrawn(this, dst, i);
                }
            }
            if (canvas != null) {
                canvas.drawBitmap(bitmap, r, dst, paint);
            } else {
                Log.e(TAG2, "Canvas is null.");
            }
            toX = dst.right;
        }

        horizontalEnd = toX;
    }

    @Override
    public boolean drawOn(Canvas canvas) {
        // useCopy comes from the base class; when it is set, or nothing is prepared, the base
        // drawing is used.
        if (prepared && !useCopy) {
            boolean drawVertical = mode == StretchModes.STRETCH_VERTICAL;
            if (drawVertical) {
                drawVertical(canvas);
            } else {
                drawHorizontal(canvas);
            }

            if (notifyPending) {
                notifyPending = false;
            }

            return true;
        }

        return super.drawOn(canvas);
    }

    /**
     * The scale at position i is assigned to the segment at stretchIndices[i]. Missing values
     * default to FULL_SCALE, extra values are ignored, and null leaves every scale unchanged.
     */
    public void setSliceRatios(float... scales) {
        if (scales == null) {
            return;
        }
        int sliceCount = scales.length;

        //if slice count is not match slice ratio count, those slices with no ratio will have a 100% ratio.
        for (int i = 0; i < stretchIndices.size(); i++) {
            float scale = i < sliceCount ? scales[i] : FULL_SCALE;

            segments.get(stretchIndices.get(i)).setScale(scale);
        }
    }

    /**
     * clear all previous slice positions and set a new pair of slice position.
     */
    public void setSliceBounds(int begin, int end) throws InvalidStretchParameterException {
        // Clearing first means a failed cut leaves the helper empty. Helper error 1 maps to
        // ERR_ENTIRE_RECT_NOT_SET and error 3 to ERR_SLICE_UNAVAILABLE; any other code leaves the
        // catch without throwing.
        sliceHelper.clearSlices();

        try {
            sliceHelper.sliceAt(begin);
            sliceHelper.sliceAt(end);
        } catch (RectSliceHelper.InvalidSliceParameterException e) {
            switch (e.getErrorType()) {
                case 1:
                    throw new InvalidStretchParameterException("Entire rect has not been set for preview stretch rect.", InvalidStretchParameterException.ERR_ENTIRE_RECT_NOT_SET);
                case 3:
                    throw new InvalidStretchParameterException("Second slice position must not be smaller than first slice position.", InvalidStretchParameterException.ERR_SLICE_UNAVAILABLE);
            }
        }

        // Segments change only when the helper reports every slice as cut; otherwise they keep
        // their previous rects.
        if (sliceHelper.isFull()) {
            for (int i = 0; i < sliceCount; i++) {
                segments.get(i).setRect(sliceHelper.getSlice(i));
            }
        }
    }

    @Override
    public void setSourceBitmap(Bitmap bitmap) {
        super.setSourceBitmap(bitmap);
        stretchLength = 0;
        // sliceHelper is null until the constructor creates it, and the entire rect must be set
        // before the helper accepts any slice position.
        if (sliceHelper != null && BitmapHelper.isAvailable(this.bitmap)) {
            sliceHelper.setEntireRect(new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()));
        }
    }

    /**
     * clear all previous slice positions and set a new group of slice positions.
     */
    public void setSlicePositions(int... positions) throws InvalidStretchParameterException {
        sliceHelper.clearSlices();

        // Exactly sliceCount - 1 cut positions are required, so three slices need two. The helper
        // is already cleared when this check fails.
        if (positions == null || positions.length != sliceCount - 1) {
            throw new InvalidStretchParameterException("Check slice positions. " +
                    "Their amount must be equal to (rect slices count - 1).", InvalidStretchParameterException.ERR_SLICE_UNAVAILABLE);
        }
        try {
            for (int position : positions) {
                sliceHelper.sliceAt(position);
            }
        } catch (RectSliceHelper.InvalidSliceParameterException e) {
            switch (e.getErrorType()) {
                case 1:
                    throw new InvalidStretchParameterException("Entire rect has not been set for preview stretch rect.", InvalidStretchParameterException.ERR_ENTIRE_RECT_NOT_SET);
                case 3:
                    throw new InvalidStretchParameterException("Second slice position must not be smaller than first slice position.", InvalidStretchParameterException.ERR_SLICE_UNAVAILABLE);
            }
        }

        if (sliceHelper.isFull()) {
            for (int i = 0; i < sliceCount; i++) {
                segments.get(i).setRect(sliceHelper.getSlice(i));
            }
        }
    }

    /**
     * Does nothing without a bitmap. Sums every segment's pixel growth for the offset and marks
     * the layout prepared; when a limit is set and the full length meets it, clamps stretchLength
     * and rewrites offset to match.
     */
    public void applyOffset(float offset) {
        if (bitmap == null) {
            return;
        }
        this.offset = offset;
        prepared = true;
        stretchLength = 0;
        for (int i = 0; i < sliceCount; i++) {
            stretchLength += segments.get(i).toPixels(this.offset);
        }

        // full length of the stretched image, checked against the limit
        final boolean drawVertical = mode == StretchModes.STRETCH_VERTICAL;
        // The stretched size along the active axis: a bitmap 800 high with 300 extra pixels gives
        // 1100.
        int fullLength = stretchLength + (drawVertical ? bitmap.getHeight() : bitmap.getWidth());

        boolean limited = drawVertical ? heightLimit != UNSET : widthLimit != UNSET;
        if (limited) {
            if (fullLength >= (drawVertical ? heightLimit : widthLimit)) {
                fitReached = true;
                // Clamped to what still fits: with a heightLimit of 1000, that 800-high bitmap
                // gets a stretchLength of 200.
                stretchLength = (drawVertical ? heightLimit : widthLimit) - (drawVertical ? bitmap.getHeight() : bitmap.getWidth());
                float scaleSum = 0;
                // nonZeroIndex ends on the last slice with a non-zero scale.
                int nonZeroIndex = 0;
                for (int i = 0; i < sliceCount; i++) {
                    float s = segments.get(i).getScale();
                    scaleSum += s;
                    if (s != 0f) { //get a non-zero scale slice to adjust offset.
                        nonZeroIndex = i;
                    }
                }

                // With no stretched slice the offset cannot be rescaled; this returns before the
                // invalidate below, keeping the clamped stretchLength.
                if (scaleSum == 0) {
                    return;
                }

                // Gives the chosen slice its share of the clamped length. Scales 1 and 0.5 (sum
                // 1.5) with stretchLength 200 pick the 0.5 slice: 200 * 0.5 / 1.5 truncates to 66
                // pixels, which toUnits converts back into an offset.
                float div = stretchLength * segments.get(nonZeroIndex).getScale();
                int temp = (int) (div / scaleSum);
                this.offset = segments.get(nonZeroIndex).toUnits(temp);
                // The listener receives the rewritten offset, not the pixel length.
                if (listener != null) {
                    listener.onStretchLengthChanged(this, this.offset);
                }
            } else {
                // Dropping under the limit re-arms refresh.
                fitReached = false;
                fitApplied = false;
            }
        }
        Log.e(TAG2, "Stretch length: " + stretchLength);
        preview.invalidate();
    }
}

/*
 * A VisualPatch that also carries a mode and three integer lists: boundary ids, start offsets and
 * end offsets. The Builder only holds the arrays. The constructor copies their values into lists
 * owned by the patch, so later changes to the arrays do not reach it.
 */
package com.norsato.puzzle.patchedworld;

import android.os.Parcel;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BoundaryPatch extends VisualPatch {
    private static final String TAG = "BoundaryPatch";
    public static final int MODE_TYPE_ONE = 1;
    public static final int MODE_TYPE_TWO = 2;
    /**
     * The constructor replaces this with the Builder's mode, which is 0 unless setMode is called,
     * so this initializer does not survive construction.
     */
    private int mode = MODE_TYPE_ONE;
    public static final float DEFAULT_RATIO = 0.2f;
    private List<Integer> boundaryIds = new ArrayList<>();
    private List<Integer> startOffsets = new ArrayList<>();
    private List<Integer> endOffsets = new ArrayList<>();

    public static class Builder extends VisualPatch.Builder {
        private int[] boundaryIds;
        private int[] startOffsets;
        private int[] endOffsets;
        private int mode;
        public Builder(int patchWidth, int patchHeight) {
            super(patchWidth, patchHeight);
        }

        /**
         * 设置模式
         *
         * @param mode
         */
        public Builder setMode(@IntRange(from = MODE_TYPE_ONE, to = MODE_TYPE_TWO) int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 起始偏移,需与结束偏移同时设置才生效
         *
         * @param startOffsets
         */
        public Builder setStartOffsets(int[] startOffsets) {
            this.startOffsets = startOffsets;
            return this;
        }

        /**
         * 结束偏移,需与起始偏移同时设置才生效
         *
         * @param endOffsets
         */
        public Builder setEndOffsets(int[] endOffsets) {
            this.endOffsets = endOffsets;
            return this;
        }

        /**
         * 传递所有的id
         *
         * @param boundaryIds
         */
        public Builder setBoundaryIds(int[] boundaryIds) {
            this.boundaryIds = boundaryIds;
            return this;
        }

        @Override
        public BoundaryPatch build() {
            return new BoundaryPatch(this);
        }
    }

    public BoundaryPatch(@NonNull Builder builder) {
        super(builder);
        this.mode = builder.mode;
        // Ids are copied whenever the array is set; a null array leaves the list empty.
        if (builder.boundaryIds != null) {
            int[] boundaryIds = builder.boundaryIds;
            for (int boundaryId : boundaryIds) {
                this.boundaryIds.add(boundaryId);
            }
        }
        // Offsets are copied only when both arrays are set. Their lengths are not compared, so the
        // two lists can differ in size; otherwise each list holds a single -1.
        if (builder.startOffsets != null && builder.endOffsets != null) {
            int[] startOffsets = builder.startOffsets;
            for (int startOffset : startOffsets) {
                this.startOffsets.add(startOffset);
            }
            int[] endOffsets = builder.endOffsets;
            for (int endOffset : endOffsets) {
                this.endOffsets.add(endOffset);
            }
        } else {
            this.startOffsets.add(-1);
            this.endOffsets.add(-1);
        }
    }

    /**
     * These getters return the internal lists themselves, so a caller's changes alter this patch.
     */
    public List<Integer> getBoundaryIds() {
        return boundaryIds;
    }

    public List<Integer> getStartOffsets() {
        return startOffsets;
    }

    public List<Integer> getEndOffsets() {
        return endOffsets;
    }

    @IntRange(from = MODE_TYPE_ONE, to = MODE_TYPE_TWO)
    public int getMode() {
        return mode;
    }

    /**
     * False for MODE_TYPE_TWO and also for the mode 0 left by a Builder whose setMode was never
     * called.
     */
    public boolean isTypeOne() {
        return mode == MODE_TYPE_ONE;
    }

    protected BoundaryPatch(Parcel in) {
        super(in);
    }
}

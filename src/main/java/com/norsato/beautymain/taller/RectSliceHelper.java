/*
 * Splits a whole rectangle into consecutive strips, top to bottom when horizontal and left to
 * right otherwise. Each cut ends a new strip that begins where the previous one ended. Once the
 * count reaches one less than the limit, a final strip to the far edge is added automatically,
 * which fills the list. sliceAt reports invalid cuts by exception and trySliceAt by returning
 * false. setEntireRect must be called first, and it restarts slicing.
 */
package com.norsato.beautymain.taller;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * 为 Rect 提供动态追加切割线的方法
 */
public class RectSliceHelper {
    private static final String TAG = "RectSliceHelper";
    /**
     * Held by reference and read at each cut. setEntireRect clears existing slices, while
     * clearSlices keeps this rectangle.
     */
    Rect entireRect;
    private int maxSliceCount;
    private ArrayList<Rect> slices;
    private boolean horizontal = true;      //是否是按照水平方向对 entireRect 进行切割

    public RectSliceHelper(int maxSliceCount,
                           boolean horizontal) {
        this.maxSliceCount = maxSliceCount;
        // A negative limit makes the ArrayList constructor throw IllegalArgumentException.
        slices = new ArrayList<>(maxSliceCount);
        this.horizontal = horizontal;
    }

    public void clearSlices() {
        if (slices != null) {
            slices.clear();
        }
    }

    /**
     * 在指定位置添加一条切割线，则会多生成一个 slice
     * @param coordinate 切割线的坐标
     * @throws InvalidSliceParameterException 如果切割线的坐标大小反向则报错
     */
    public void sliceAt(int coordinate)
            throws InvalidSliceParameterException {
        if (entireRect == null)
            throw new InvalidSliceParameterException("Set entire rect before slice rect from it.",
                    InvalidSliceParameterException.ERR_ENTIRE_RECT_NOT_SET);

        int sliceCount = slices.size();
        if (sliceCount >= maxSliceCount)
            throw new InvalidSliceParameterException("Slice count has reached limit. Can not slice any more.",
                    InvalidSliceParameterException.ERR_SLICE_REACH_LIMIT);

        // The first strip starts at the whole rectangle's top or left, and later ones at the
        // previous strip's bottom or right. A coordinate equal to that start is accepted and gives
        // an empty strip.
        int start = sliceCount == 0 ? (horizontal ? entireRect.top : entireRect.left) :
                (horizontal ? slices.get(sliceCount - 1).bottom : slices.get(sliceCount - 1).right);
        if (coordinate < start)
            throw new InvalidSliceParameterException("Slice position must not be smaller than last slice position.",
                    InvalidSliceParameterException.ERR_SLICE_POS_SMALLER_THAN_LAST);

        Rect newSlice = new Rect();
        if (horizontal)
            newSlice.set(entireRect.left, start, entireRect.right, coordinate);
        else 
            newSlice.set(start, entireRect.top, coordinate, entireRect.bottom);
        slices.add(newSlice);

        // Example: limit 3 on (0,0,100,300), horizontal. sliceAt(100) adds (0,0,100,100).
        // sliceAt(200) adds (0,100,100,200), reaching 2, so (0,200,100,300) is appended and the
        // helper is full. With a limit of 1 no end strip is ever added; with 2 the first cut adds
        // it.
        if (slices.size() == maxSliceCount - 1) {
            Rect anotherEndSlice = new Rect();
            if (horizontal)
                anotherEndSlice.set(entireRect.left, coordinate, entireRect.right, entireRect.bottom);
            else
                anotherEndSlice.set(coordinate, entireRect.top, entireRect.right, entireRect.bottom);
            slices.add(anotherEndSlice);
        }
    }

    /**
     * 尝试对图像在指定位置切割，如果切割失败则返回 false
     */
    public boolean trySliceAt(int coordinate) {
        if (entireRect == null)
            return false;

        int sliceCount = slices.size();
        if (sliceCount >= maxSliceCount)
            return false;

        // Same checks and strip rules as sliceAt, but failures return false and leave the slices
        // unchanged.
        int start = sliceCount == 0 ? (horizontal ? entireRect.top : entireRect.left) :
                (horizontal ? slices.get(sliceCount - 1).bottom : slices.get(sliceCount - 1).right);
        if (coordinate < start)
            return false;

        Rect newSlice = new Rect();
        if (horizontal)
            newSlice.set(entireRect.left, start, entireRect.right, coordinate);
        else
            newSlice.set(start, entireRect.top, coordinate, entireRect.bottom);
        slices.add(newSlice);

        if (slices.size() == maxSliceCount - 1) {
            Rect anotherEndSlice = new Rect();
            if (horizontal)
                anotherEndSlice.set(entireRect.left, coordinate, entireRect.right, entireRect.bottom);
            else
                anotherEndSlice.set(coordinate, entireRect.top, entireRect.right, entireRect.bottom);
            slices.add(anotherEndSlice);
        }
        return true;
    }

    public Rect getSlice(int index) {
        // An out-of-range index returns null; otherwise the stored Rect itself is returned, not a
        // copy.
        if (index < slices.size() && index >= 0 )
            return slices.get(index);
        else
            return null;
    }

    public void setEntireRect(Rect entireRect) {
        this.entireRect = entireRect;
        slices.clear();
    }

    /**
     * Becomes true once the automatic end strip is added, so no further cut is accepted.
     */
    public boolean isFull() {
        return slices.size() >= maxSliceCount;
    }

    /**{@link RectSliceHelper#sliceAt(int)} 的异常定义集合*/
    public class InvalidSliceParameterException extends Exception {
        /**
         * A non-static inner class, so code outside the helper creates it through an instance, as
         * helper.new InvalidSliceParameterException(...).
         */
        public static final int ERR_ENTIRE_RECT_NOT_SET = 1;
        public static final int ERR_SLICE_REACH_LIMIT = 2;
        public static final int ERR_SLICE_POS_SMALLER_THAN_LAST = 3;

        private int mErrorType;

        public InvalidSliceParameterException(String string, int errorType) {
            super(string);
            mErrorType = errorType;
        }

        public int getErrorType() {
            return mErrorType;
        }
    }
}

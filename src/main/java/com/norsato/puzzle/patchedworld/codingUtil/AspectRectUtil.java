/*
 * Computes placement rectangles and scale factors for fitting a source size into a target area,
 * and snaps a width and height to a standard ratio. Each rect method writes into a caller-supplied
 * Rect and returns the scale it used, so a caller can both size and position a drawing; no state
 * is kept between calls.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public class AspectRectUtil {

    /**
     * Scales the source to fit wholly inside pw by ph and writes the centred rect it occupies.
     * Example: source 200x100 into 100x100 gives scale 0.5, vertical blank 50, rect (0,25,100,75).
     */
    public static float computeFillRect(int scaleW, int scaleH, int pw, int ph, Rect outRect) {
        float srcAspect = scaleW / (scaleH * 1f);
        float dstAspect = pw / (ph * 1f);
        int selfW = pw, selfH = ph;
        float blankOffsetX;
        float blankOffsetY;
        // nearly square source: center a 55% crop
        if (!(srcAspect <= 0.99f) && !(srcAspect >= 1.01f)) {
            int cropHeight = (int) (0.55f * selfH);
            int cropWidth = (int) (0.55f * selfW);
            float scale = selfW / cropWidth;
            float blankOffsetHorizontal = selfW - cropWidth * scale;
            blankOffsetX = blankOffsetHorizontal / 2;
            float blankOffsetVertical = selfH - cropHeight * scale;
            blankOffsetY = blankOffsetVertical / 2;
            outRect.left = (int) blankOffsetX;
            outRect.top = (int) blankOffsetY;
            outRect.right = selfW - outRect.left;
            outRect.bottom = selfH - outRect.top;

            return scale;
        }
        float scale;
        // A relatively wider source is limited by width and padded top and bottom; a narrower one
        // is limited by height and padded left and right.
        if (srcAspect >= dstAspect) {
            scale = selfW / (scaleW * 1f);
            float blankOffset = selfH - scaleH * scale;
            blankOffsetX = 0;
            blankOffsetY = blankOffset / 2;

        } else {
            scale = selfH / (scaleH * 1f);
            float blankOffset = selfW - scaleW * scale;
            blankOffsetX = blankOffset / 2;
            blankOffsetY = 0;
        }
        // Right and bottom mirror left and top, keeping the rect centred in the area.
        outRect.left = (int) blankOffsetX;
        outRect.top = (int) blankOffsetY;
        outRect.right = selfW - outRect.left;
        outRect.bottom = selfH - outRect.top;
        return scale;
    }

    /**
     * Moves outRect, keeping its size, so its centre lines up with the centre of center; center is
     * not changed.
     */
    public static void centerRectIn(@NonNull Rect outRect, @NonNull Rect center) {
        int cx = center.centerX();
        int cy = center.centerY();
        outRect.offsetTo(cx - outRect.width() / 2, cy - outRect.height() / 2);
    }

    /**
     * Scales the source to cover the destination and writes the visible window into outRect in
     * scaled-source pixels. matrixFlagRect receives the whole scaled source, shifted so that
     * window starts at the origin. Example: 200x100 into 100x100 gives scale 1, outRect
     * (50,0,150,100), matrixFlagRect (-50,0,150,100).
     */
    public static float fitRectWithin(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Rect outRect, Rect matrixFlagRect) {
        float scale;
        float blankOffsetX;
        float blankOffsetY;
        float srcRatio = srcWidth / (srcHeight * 1f);
        float dstRatio = dstWidth / (dstHeight * 1f);
        if (srcRatio >= dstRatio) {
            scale = dstHeight / (srcHeight * 1f);
            float blankOffset = srcWidth * scale - dstWidth;
            blankOffsetX = blankOffset / 2;
            blankOffsetY = 0;
        } else {
            scale = dstWidth / (srcWidth * 1f);
            float blankOffset = srcHeight * scale - dstHeight;
            blankOffsetY = blankOffset / 2;
            blankOffsetX = 0;
        }
        outRect.left = (int) blankOffsetX;
        outRect.top = (int) blankOffsetY;
        outRect.right = (int) (srcWidth * scale - blankOffsetX);
        outRect.bottom = (int) (srcHeight * scale - blankOffsetY);
        matrixFlagRect.set(0, 0, outRect.width(), outRect.height());
        // Negative insets grow the rect outward by the offsets, restoring the overflow cut from
        // each side.
        matrixFlagRect.inset(-outRect.left, -outRect.top);
        return scale;
    }

    /**
     * Same centred fit as the non-square path of computeFillRect. Example: source 100x200 into
     * 100x100 gives scale 0.5 and rect (25,0,75,100).
     */
    public static float fitCenterRect(int sw, int sh, int pw, int ph, Rect outRect) {
        float scale;
        int left = 0;
        int top = 0;
        float dstRatio = pw / (ph * 1f);
        float srcRatio = sw / (sh * 1f);
        if (srcRatio >= dstRatio) {
            scale = pw / (sw * 1f);
            top = (int) ((ph - scale * sh) / 2);
        } else {
            scale = ph / (sh * 1f);
            left = (int) ((pw - scale * sw) / 2);
        }
        outRect.left = left;
        outRect.top = top;
        outRect.right = pw - left;
        outRect.bottom = ph - top;
        return scale;
    }

    /**
     * Matches the source width to width and truncates the scaled height: 400x300 at width 200
     * gives scale 0.5 and rect (0,0,200,150). Top and left stay zero, so the subtractions change
     * nothing.
     */
    public static float scaleRectToWidth(int srcW, int srcH, int width, Rect outRect) {
        int top, left;
        int fw;
        int fh;
        float scale = width / (srcW * 1f);
        top = (int) (0);
        left = (int) (0);

        fw = (int) (width);
        fh = (int) (srcH * scale);
        fw -= left;
        fh -= top;
        outRect.left = left;
        outRect.top = top;
        outRect.right = fw;
        outRect.bottom = fh;
        return scale;
    }

    /**
     * Returns the first listed ratio within 0.05 of width/height, else 4:3 when wider than tall
     * and 3:4 otherwise; null if either side is zero. Example: 1920x1080 is 1.778, giving {16,9};
     * 1000x700 is 1.429, too far from 4/3, so falls back to {4,3}.
     */
    public static int[] standardAspectRatio(int width, int height) {
        int[] result = null;
        boolean isLongWidth;
        float ratioMatchThreshold = 0.05f;
        if (width != 0 && height != 0) {
            float aspectRatio = width /(float)height;
            if(Math.abs(aspectRatio-1f)<ratioMatchThreshold){
                result = new int[]{1,1};
            }else if(Math.abs(aspectRatio-4f/3f)<ratioMatchThreshold){
                result = new int[]{4,3};
            }else if(Math.abs(aspectRatio-3f/4f)<ratioMatchThreshold){
                result = new int[]{3,4};
            }else if(Math.abs(aspectRatio-16f/9f)<ratioMatchThreshold){
                result = new int[]{16,9};
            }else if(Math.abs(aspectRatio-9f/16f)<ratioMatchThreshold){
                result = new int[]{9,16};
            }else if(Math.abs(aspectRatio-18f/9f)<ratioMatchThreshold){
                result = new int[]{18,9};
            }else if(Math.abs(aspectRatio-9f/18f)<ratioMatchThreshold){
                result = new int[]{9,18};
            }else {
                isLongWidth = width > height;
                result = isLongWidth? new int[]{4,3} : new int[]{3,4};
            }
        }
        return result;
    }

    private static final String TAG = "B";

    /**
     * Maps each x to centerX minus x, so passing a container width mirrors within it: 10..30 with
     * 100 becomes 70..90. Top and bottom are kept and a new RectF is returned.
     */
    private static RectF flipRectHorizontal(RectF from, float centerX) {
        float invertLeft = centerX - from.right, invertRight = centerX - from.left;
        RectF result = new RectF(invertLeft, from.top, invertRight, from.bottom);
        return result;
    }
}

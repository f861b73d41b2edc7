/*
 * Static helpers for native bitmaps: a validity test that the bitmap helpers use as their guard,
 * recycling, saving at full quality, scaling down to a maximum side, and size calculations that
 * fit a width and height inside limits while keeping the aspect ratio.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

import com.norsato.puzzle.patchedworld.core.util.MediaStoreUtil;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

public class ImageProcessWrapper {

    private static final String TAG = "ImageProcessWrapper";
    /**
     * Valid only if the bitmap exists, is not recycled, has a non-zero native handle and both
     * sides are non-zero.
     */
    public static boolean isValid(NativeBitmap b){
        return b!=null && !b.isRecycled() && b.nativeInstance()!=0 && (b.getWidth()!=0 && b.getHeight()!=0);
    }

    public static void recycleBitmap(NativeBitmap b){
        // Null or invalid bitmaps are ignored, so recycling one that is already recycled does
        // nothing.
        if(isValid(b))b.recycle();
    }

    /**
     * Writes at quality 100 and, only when the write succeeds and inserDB is true, asks the media
     * store to scan the file. An invalid bitmap returns false without writing.
     */
    public static boolean saveBitmap(NativeBitmap bitmap, String savePath, boolean inserDB){
        Debug.b(TAG, "save full quality image savePath = " + savePath);
        boolean success = false;
        if (!ImageProcessWrapper.isValid(bitmap)) {
            Debug.b(TAG, "opps~, native bitmap is missing, return...");
            return false;
        }

        Debug.b(TAG, "start saving bitmap to disk...");
        success = MteImageLoader.saveImageToDisk(bitmap, savePath, 100);
        Debug.b(TAG, "finish saving bitmap to disk, successful? " + success);

        if(success && inserDB ){
            MediaStoreUtil.scanAndInsert(savePath, BaseApplication.getApplication());
        }

        return success;
    }

    /**
     * Returns {-1, -1} for an invalid bitmap and the bitmap's own size when both sides fit;
     * otherwise the side that is tighter for this aspect ratio is pinned to its limit.
     */
    public static int[] computeFitInside(NativeBitmap b, int maxWidth, int maxHeight){
        int r [] = new int[2];
        if(!isValid(b)){
            r[0] = r[1] = -1;
            return r;
        }

        int w = b.getWidth();
        int h = b.getHeight();

        if(w <=maxWidth && h<=maxHeight){
            r[0] = w;
            r[1] = h;
        }else{
            float ratio = (float)h*1.0f/w;
            // Example: 1000x2000 into 500x500 gives ratio 2 >= 1, so h becomes 500 and w 250;
            // 4000x3000 into 1000x1000 gives 0.75 < 1, so w becomes 1000 and h 750.
            if((float)h*1.0f/w >= (float)maxHeight*1.0f/maxWidth){
                w = (int) ((float)maxHeight/ratio);
                h = maxHeight;
            }else{
                h = (int) ((float)maxWidth * ratio);
                w = maxWidth;
            }

            r[0] = w;
            r[1] = h;
        }

        return r;
    }


    /**
     * Saves a copy no larger than maxSize on its longer side, without media scanning. The copy is
     * recycled only when it is a different object from b, so the caller's bitmap is not freed
     * here; an invalid b makes scaleToMax return null and the save return false.
     */
    public static boolean saveScaledBitmap(NativeBitmap b, String savePath, int maxSize) {
        NativeBitmap scaled = scaleToMax(b,maxSize);
        boolean success = saveBitmap(scaled,savePath,false);
        if(scaled != b) recycleBitmap(scaled);
        return success;
    }


    /**
     * Only the longer source side is compared with the larger limit, and a tie takes the scaling
     * branch. When scaling, the more constraining side keeps its limit and the other is derived
     * and truncated: 3000x2000 within 1000x1000 gives 0.667, not above 1, so the height becomes
     * 2000*1000/3000 = 666 and the result is 1000x666.
     */
    public static int[] fitSize(int srcW, int srcH, int limitW, int limitH){
        int r [] = new int[2];
        int srcWidth = srcW;
        int srcHeight = srcH;
        if(Math.max(srcWidth, srcHeight)<Math.max(limitW, limitH)){
            r[0] = srcWidth;
            r[1] = srcHeight;
        }else{
            float heightF = srcHeight;
            float widthF = srcWidth;
            if(heightF / widthF > (float) limitH / limitW){
                limitW = (int) (srcWidth * limitH / heightF);
            }else{
                limitH = (int) (srcHeight * limitW / widthF);
            }
            r[0] = limitW;
            r[1] = limitH;
        }

        return r;
    }



    /**
     * Same rule as fitSize applied to the bitmap's size, with {-1, -1} for an invalid bitmap.
     */
    public static int[] computeFitSize(NativeBitmap b, int maxWidth, int maxHeight){
        int r [] = new int[2];
        if(!isValid(b)){
            r[0] = r[1] = -1;
            return r;
        }

        int w = b.getWidth();
        int h = b.getHeight();

        if(Math.max(w,h) <Math.max(maxWidth,maxHeight)){
            r[0] = w;
            r[1] = h;
        }else{
            float heightF = h;
            float widthF = w;
            if(heightF / widthF > (float) maxHeight / maxWidth){
                maxWidth = (int) (w * maxHeight / heightF);
            }else{
                maxHeight = (int) (h * maxWidth / widthF);
            }
            r[0] = maxWidth;
            r[1] = maxHeight;
        }

        return r;
    }

    /**
     * Scales so the longer side equals resolution, truncating the other: 4000x3000 at 1000 becomes
     * 1000x750. Returns origin itself when it already fits and null when it is invalid, so callers
     * compare the result with origin before recycling it.
     */
    public static NativeBitmap scaleToMax(NativeBitmap origin,int resolution){
        if(isValid(origin)){
            int width = origin.getWidth();
            int height = origin.getHeight();

            if(Math.max(width, height) > resolution){
                if(width >= height){
                    int scaledHeight = (int) (resolution*(float)height/width);
                    return origin.scale(resolution, scaledHeight);
                }else{
                    int scaledWidth = (int) (resolution*(float)width/height);
                    return origin.scale(scaledWidth,resolution);
                }
            }

             return origin;
        }

        return null;
    }
}

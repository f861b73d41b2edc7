/*
 * Stretches the picture vertically. finishAlgorithm applies stretchVerticle to originBitmap using
 * the start ratio, end ratio and scale from TallerProcessorData, while runAlgorithm does nothing
 * and returns false. updateBitmaps first refreshes the edit manager's cache, then reloads
 * originBitmap and processedBitmap as copies of the manager's real and shown images.
 */
package com.norsato.beautymain.nativecontroller;

import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;

import java.io.Serializable;

public class TallerProcessor extends NativeImageEffect<Void, TallerProcessor.TallerProcessorData>{

    private static final int TASK_TYPE = 5;
    private static final String TAG = ".Taller";


    public TallerProcessor(){
        super(TAG, TASK_TYPE);
    }

    @Override
    protected boolean finishAlgorithm(TallerProcessorData... modes) {
        // Only the first data item is used. The stretch works in place on originBitmap, and the
        // method always reports true.
        final TallerProcessorData data = modes[0];
        ImageEditProcessor.stretchVerticle(originBitmap, data.mStartRatioY, data.mEndRatioY, data.mScale);
        return true;
    }

    @Override
    protected boolean runAlgorithm(Void... voids) {
        return false;
    }

    public boolean updateBitmaps(){
        faceHolder.refreshCacheImages();
        NativeBitmap realBitmap = faceHolder.getRealBitmap();
        NativeBitmap showBitmap = faceHolder.getShowBitmap();

        // Both images must be present; otherwise the current bitmaps are kept and the method
        // returns false.
        if(realBitmap != null && showBitmap != null){
            if(originBitmap != null) originBitmap.recycle();
            if(processedBitmap != null) processedBitmap.recycle();
            // Copies are stored, so the manager's own images are not the ones this processor later
            // recycles.
            originBitmap = realBitmap.copy();
            processedBitmap = showBitmap.copy();
            return true;
        }
        return false;
    }

    public static class TallerProcessorData implements Serializable{
        float mStartRatioY;
        float mEndRatioY;
        float mScale;

        public TallerProcessorData(float startRatioY, float endRatioY, float scale) {
            this.mStartRatioY = startRatioY;
            this.mEndRatioY = endRatioY;
            this.mScale = scale;
        }
    }

}

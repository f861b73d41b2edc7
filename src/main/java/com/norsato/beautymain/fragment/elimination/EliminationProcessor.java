/*
 * Native image effect for the elimination pen. setMode stores the stroke mode, and finishAlgorithm
 * applies one mask bitmap to the origin bitmap either by mixing or by pen elimination. A named
 * cache with capacity 10 is handed to the base class.
 */
package com.norsato.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.renvozo.core.processor.MteEliminatePenProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;

/**
 * 消除笔 处理类
 *
 */
public class EliminationProcessor extends NativeImageEffect<Void, Bitmap> {

    private static final String CACHE_NAME = ".Elimination";
    private static final int CACHE_CAPACITY = 10;
    private int mode2;

    EliminationProcessor() {
        super(CACHE_NAME, CACHE_CAPACITY);
    }

    @Override
    protected boolean runAlgorithm(Void... valueMasks) {
        return false;
    }

    @Override
    protected boolean finishAlgorithm(Bitmap... maskBitmaps) {
        // Mode -1 mixes through the mask; any other value, including the default 0, runs
        // eliminatePen.
        if (mode2 == -1) {
            // 将笔刷所在 maskBitmap 和原图叠加
            try {
                // The preview is scaled to the origin size so both images match the mask. The
                // scaled copy is recycled after mixing, and any exception is reported as false.
                NativeBitmap mBitmap = getPreviewBitmap()
                    .scale(getOriginBitmap().getWidth(), getOriginBitmap().getHeight());
                MixingUtil
                    .mixingWidthMask(mBitmap, getOriginBitmap(), maskBitmaps[0],
                        1f);
                mBitmap.recycle();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return MteEliminatePenProcessor.eliminatePen(getOriginBitmap(), maskBitmaps[0]);
        }
    }

    public void setMode(int mode) {
        this.mode2 = mode;
    }
}

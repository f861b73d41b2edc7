/*
 * Smooths wrinkles only through the manual path, passing originBitmap, the given bitmap and a
 * fixed value of 30 to the native routine; the automatic path returns false.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.renvozo.core.processor.WrinkleSmoothProcessor;

/**
 * 祛皱纹处理器。
 */
public class RemoveWrinkleProcessor extends FilterPolicy<Float, Bitmap> {

    private static final String FOLDER_NAME = ".RemoveWrinkle";
    private static final int PRIORITY = 5;

    public RemoveWrinkleProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }

    @Override
    protected boolean autoProcess(Float... params) {
        //自动模式不处理
        return false;
    }

    @Override
    protected boolean manualProcess(Bitmap... params) {
        return WrinkleSmoothProcessor.wrinkleSmooth(originBitmap, params[0], 30);
    }

}

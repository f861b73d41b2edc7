/*
 * Replaces the current image with a bitmap supplied from outside. setSourceBitmap stores it and
 * marks the step modified. commitImage swaps it in as originBitmap before the base class commits.
 * Both processing hooks return false, so this step renders nothing itself.
 */
package com.norsato.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;

/**
 * 提交时用外部给定的位图替换当前图像的处理器。
 */
public class FrameProcessor extends FilterPolicy<Void, Void> {

    private static final String TAG = "FrameProcessor";
    private static final String FOLDER_NAME = ".FrameProcessor";
    private static final int PRIORITY = 5;

    private NativeBitmap pendingBitmap;

    public FrameProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }

    public void setSourceBitmap(NativeBitmap bitmapData) {
        modified = true;
        pendingBitmap = bitmapData;
    }

    @Override
    public boolean runSync(Void... param) {
        return super.runSync(param);
    }

    @Override
    protected boolean autoProcess(Void... params) {
        return false;
    }

    @Override
    protected boolean manualProcess(Void... params) {
        return false;
    }

    @Override
    public void commitImage(boolean needReplace, ImageStackModel uiStackModel) {
        originBitmap = pendingBitmap;
        super.commitImage(needReplace, uiStackModel);
    }
}

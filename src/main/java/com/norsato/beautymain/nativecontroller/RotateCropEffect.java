/*
 * Applies an optional perspective rotation and an optional rectangle cut to the manager's
 * full-size image, then pushes it as a "Crop" step with faces detected again.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.RectF;

import com.renvozo.core.processor.ImageEditProcessor;

/**
 * 裁剪操作封装
 */
public class RotateCropEffect extends EditProcessor {

    public RotateCropEffect() {
        faceHolder = ImageEditManager.getInstance();
        originBitmap = faceHolder.getRealBitmap();
        processedBitmap = faceHolder.getShowBitmap();
    }

    public boolean rotateAndCrop(RectF rect, float[] m, float rotate,
                                 boolean forced, boolean perspective) {
        boolean mark1, mark2;
        // Both flags start true, so a skipped step counts as success; with perspective and forced
        // both false, a Crop step is still pushed.
        mark1 = mark2 = true;

        if (perspective)
            mark1 = ImageEditProcessor.rotateCenterCut(originBitmap, m, rotate);
        if (forced)
            mark2 = rect != null && ImageEditProcessor.cut(originBitmap, rect);
        if (mark1 || mark2) {
            ImageStackModel model = new ImageStackModel("Crop");
            model.setEditType(0);
            faceHolder.pushBitmapChange(originBitmap, true, model);
            return true;
        }
        return false;
    }
}

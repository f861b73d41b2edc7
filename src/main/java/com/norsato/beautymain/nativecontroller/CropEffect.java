/*
 * Cuts the manager's current full-size image to a rectangle and pushes the result as a "Crop"
 * step, with faces detected again because the geometry changed.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.RectF;

import com.renvozo.core.processor.ImageEditProcessor;

/**
 * 裁剪操作封装
 */
public class CropEffect extends EditProcessor {

    public CropEffect() {
        faceHolder = ImageEditManager.getInstance();
        originBitmap = faceHolder.getRealBitmap();
        processedBitmap = faceHolder.getShowBitmap();
    }

    public boolean cropImage(RectF rect) {
        if (rect == null)
            return false;
        if (ImageEditProcessor.cut(originBitmap, rect)) {
            ImageStackModel model = new ImageStackModel("Crop");
            model.setEditType(0);
            // Because the pushed object is the one the manager already holds, pushBitmapChange
            // does not recycle it.
            faceHolder.pushBitmapChange(originBitmap, true, model);
            return true;
        }
        return false;
    }
}

/*
 * Extracts a hair bitmap from a native bitmap and uploads it as owner.outputTexture, which
 * ArEffectRenderTask passes to both renderers as the hair texture.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.renvozo.core.types.NativeBitmap;

class SkinMaskTask implements Runnable {

    final MakeupTuneGroup owner;
    final NativeBitmap bitmap;

    SkinMaskTask(MakeupTuneGroup owner, NativeBitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The bitmap's hashCode is passed as the last argument, and a null or recycled bitmap
            // leaves outputTexture as it was.
            Bitmap result = SegmentDetectUtil.getHairBitmap(bitmap, false, bitmap.hashCode());
            owner.outputTexture = TextureUtils.loadTexture(result, true);
        }
    }
}

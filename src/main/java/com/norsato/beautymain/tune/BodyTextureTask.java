/*
 * Segments the body from a native bitmap and uploads the resulting Bitmap as owner.inputTexture2,
 * which ArEffectRenderTask then passes to both renderers.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.renvozo.core.types.NativeBitmap;

class BodyTextureTask implements Runnable {

    final MakeupTuneGroup owner;
    final NativeBitmap bitmap;

    BodyTextureTask(MakeupTuneGroup owner, NativeBitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null or recycled bitmap leaves inputTexture2 as it was.
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap result = SegmentDetectUtil.segmentBodyBitmap(bitmap.getImage());
            owner.inputTexture2 = TextureUtils.loadTexture(result, true);
        }
    }
}

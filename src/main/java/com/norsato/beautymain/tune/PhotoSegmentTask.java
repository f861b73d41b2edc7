/*
 * Runs owner.imageCache.detect on a live bitmap and stores the result in owner.animalData, which
 * ArEffectRenderTask passes to makeupRender whenever it is non-null.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

class PhotoSegmentTask implements Runnable {

    final MakeupTuneGroup owner;
    final Bitmap bitmap;

    PhotoSegmentTask(MakeupTuneGroup owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            owner.animalData = owner.imageCache.detect(bitmap);
        }
    }
}

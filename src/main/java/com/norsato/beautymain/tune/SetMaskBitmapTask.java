/*
 * Swaps the group's mask texture on the task queue: the bitmap is uploaded, flipped as requested,
 * and the new handle is stored in maskTexture.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;

class SetMaskBitmapTask implements Runnable {

    final SkinToneTuneGroup owner;
    final Bitmap bitmap;
    final boolean flipped;

    SetMaskBitmapTask(SkinToneTuneGroup owner, Bitmap bitmap, boolean flipped) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.flipped = flipped;
    }

    @Override
    public void run() {
        // Releasing first keeps repeated setMask calls from leaving the previous texture
        // allocated.
        owner.maskTexture = TextureUtils.releaseTexture(owner.maskTexture);
        owner.maskTexture = TextureUtils.loadBitmapTexture(bitmap, flipped);
    }
}

/*
 * Swaps the group's secondary texture for an upload of the given bitmap, with the flip flag
 * applied, and then redraws the scrawl overlay.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;

class BitmapUpdateTask implements Runnable {
    private final AbsBaseScrawlGroup group;
    private final Bitmap bitmap;
    private final boolean flipped;

    BitmapUpdateTask(AbsBaseScrawlGroup group, Bitmap bitmap, boolean flipped) {
        this.group = group;
        this.bitmap = bitmap;
        this.flipped = flipped;
    }

    @Override
    public void run() {
        // The old id goes to deleteTexture before the field is overwritten by the new upload.
        group.secondaryTextureId = TextureUtils.deleteTexture(group.secondaryTextureId);
        group.secondaryTextureId = TextureUtils.loadTextureFromBitmap(bitmap, flipped);
        group.drawScrawlOverlay();
    }
}

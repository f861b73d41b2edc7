/*
 * Runs on the GL thread to replace the renderer's texture with a new bitmap. It keeps the image
 * size, vertices and filter as they are, so the bitmap is expected to match the current size.
 */
package com.norsato.beautymain.opengl;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;

class ReloadTextureTask implements Runnable {
    final ImageRenderer renderer;
    final Bitmap bitmap;
    final boolean recycle;

    ReloadTextureTask(ImageRenderer renderer, Bitmap bitmap, boolean recycle) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        TextureUtils.deleteTexture(renderer.textureId);
        renderer.textureId = TextureUtils.loadTexture(bitmap, recycle);
    }
}

/*
 * Runs on the GL thread to swap the renderer's texture for a new bitmap. It records the bitmap
 * size, loads the texture, refits the vertices, and tells the filter the new size and scales. Tune
 * or AR beauty filters then also build their buffers or render their layers.
 */
package com.norsato.beautymain.opengl;

import android.graphics.Bitmap;

import com.norsato.beautymain.tune.ArBeautyGroup;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.utils.TextureUtils;

class LoadBitmapTask implements Runnable {
    final ImageRenderer renderer;
    final Bitmap bitmap;
    final boolean recycle;

    LoadBitmapTask(ImageRenderer renderer, Bitmap bitmap, boolean recycle) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        // The old texture is deleted before the new one is loaded. The image size must be set
        // before updateVertices, which returns early while it is zero.
        TextureUtils.deleteTexture(renderer.textureId);
        renderer.imageWidth = bitmap.getWidth();
        renderer.imageHeight = bitmap.getHeight();
        renderer.textureId = TextureUtils.loadTexture(bitmap, recycle);
        renderer.updateVertices();
        renderer.filter.onSizeChanged(renderer.imageWidth, renderer.imageHeight, renderer.scaleY, renderer.scaleX);
        if (renderer.filter instanceof BaseTuneGroup) {
            ((BaseTuneGroup) renderer.filter).createBuffers();
        }
        if (renderer.filter instanceof ArBeautyGroup) {
            ((ArBeautyGroup) renderer.filter).renderLayers(renderer.textureId);
        }
    }
}

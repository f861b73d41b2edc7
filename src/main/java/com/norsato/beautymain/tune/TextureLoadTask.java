package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;

/**
 * Uploads one picture of the halation mix on the GL thread: index 0 is the original, any other
 * index the effect. The textures are kept in the renderer's entries (freed by release), and the
 * frame is rendered again.
 */
class TextureLoadTask implements Runnable {
    final HalationRenderer owner;
    final int index;
    final Bitmap bitmap;

    TextureLoadTask(HalationRenderer owner, int index, Bitmap bitmap) {
        this.owner = owner;
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        HalationRenderer.TexturePair pair = owner.entries.get(index);
        // The old texture at this index is deleted first so reloads do not pile up textures; 0
        // means none.
        if (pair != null && pair.texture != 0) {
            TextureUtils.deleteTexture(pair.texture);
        }
        int texture = TextureUtils.loadTexture(bitmap, false);
        owner.entries.put(index, owner.new TexturePair(texture, 0));
        if (index == 0) {
            // viewWidth receives the original's texture id, and viewHeight the effect's.
            owner.viewWidth = texture;
        } else {
            owner.viewHeight = texture;
        }
        // The frame is rendered at once with the new texture.
        owner.renderFrame();
    }
}

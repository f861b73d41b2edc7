/*
 * Turns a bitmap into a texture and registers it on the owning filter as the texture entry named
 * mt_tempData3, for pass 0 of each group whose effect name is empty.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;

class BitmapUploadTask implements Runnable {
    final TuneFilter owner;
    final Bitmap bitmap;

    BitmapUploadTask(TuneFilter owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        int tex = TextureUtils.createTexture(this.bitmap, true);
        this.owner.setGroupEffect(new ShaderParamGroup.TextureEntry(tex, "mt_tempData3"), "", 0);
    }
}

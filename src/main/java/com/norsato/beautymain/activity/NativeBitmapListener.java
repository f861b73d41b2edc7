/*
 * Called when the edit manager finishes loading a fresh image. It passes the real bitmap to the
 * editor view and skips the call when the bitmap is null.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.renvozo.core.types.NativeBitmap;

class NativeBitmapListener implements ImageEditManager.OnLoadedListener {
    final InitTask owner;

    NativeBitmapListener(InitTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        NativeBitmap bitmap = owner.activity.editController.getRealBitmap();
        if (bitmap != null) {
            owner.activity.editorController.setBitmap(bitmap);
        }
    }
}

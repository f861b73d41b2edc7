/*
 * Pairs a MagicPenGLSurfaceView with the NativeBitmap it loaded. Its a() implementation recycles
 * that bitmap, and setImage(String) creates one of these for each image it loads.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;

class BitmapRecycleCallback implements MtPenGLSurfaceView.f_2 {
    final MagicPenGLSurfaceView view;
    final NativeBitmap bitmap;

    BitmapRecycleCallback(MagicPenGLSurfaceView magicPenGLSurfaceView, NativeBitmap nativeBitmap) {
        view = magicPenGLSurfaceView;
        bitmap = nativeBitmap;
    }

    @Override
    public void a() {
        bitmap.recycle();
    }
}

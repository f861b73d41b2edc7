/*
 * Background task that captures the renderer's composite image and hands it to the callback,
 * together with whether it is usable.
 */
package com.norsato.beautymain.frame;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.bitmap.BitmapHelper;

/*
 * 保存bitmap
 */
class SaveBitmapTask extends NamedTask {
    final FrameRenderer renderer;
    final boolean notify;
    final FrameRenderer.BitmapCallback callback;

    SaveBitmapTask(FrameRenderer renderer, String name, boolean notify, FrameRenderer.BitmapCallback callback) {
        super(name);
        this.renderer = renderer;
        this.notify = notify;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // With notify false nothing is captured and the callback is never called.
        if (notify) {
            Bitmap fromBitmap = renderer.captureBitmap();
            Bitmap toBitmap = fromBitmap;
            if (callback != null) {
                // An unusable capture still reaches the callback, flagged false.
                callback.onBitmapReady(BitmapHelper.isAvailable(toBitmap), toBitmap);
            }
        }
    }
}

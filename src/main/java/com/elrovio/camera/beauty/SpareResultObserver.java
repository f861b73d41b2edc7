package com.elrovio.camera.beauty;

import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

/**
 * The confirm page's spare result: a replacement image for the preview when one arrives.
 */
class SpareResultObserver implements Observer<Object> {
    final SelfieConfirmActivity activity;

    SpareResultObserver(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object result) {
        // A recycled bitmap cannot be drawn, and a finishing activity needs no update. Null and
        // non-Bitmap results are ignored.
        if (result instanceof Bitmap && !((Bitmap) result).isRecycled() && !activity.isFinishing()) {
            activity.binding.sourceImageView.setImageBitmap((Bitmap) result);
        }
    }
}

/*
 * Renders a food style onto a full-size bitmap in place. `styleBitmap` passes a working bitmap
 * through `FoodStyleTransfer` and draws it back onto the input through a `Canvas`, first opaque
 * and then at about half alpha. The constructor builds the canvas and paints once, and each
 * `styleBitmap` call re-targets that shared canvas. `styleBitmapWithPrep` and `prepare` call the
 * transfer on the given bitmap directly, with no canvas drawing.
 */
package com.elrovio.camera.fastcapture.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.norsato.foodFilter.FoodStyleTransfer;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

/**
 * 只负责渲染大图，在FastCaptureManager中使用
 */
public class FoodStyleRenderer {

    private Paint paint;
    private Canvas canvas;
    private Paint alphaPaint;
    /**
     * Lives as long as the renderer; `release` makes its no-argument call.
     */
    private FoodStyleTransfer transfer = new FoodStyleTransfer();


    public FoodStyleRenderer() {
        init();
    }

    /**
     * Public and callable again. It replaces the canvas and both paints and resets both alphas to
     * 255, undoing the 127 that `styleBitmap` leaves on `alphaPaint`.
     */
    public void init() {
        canvas = new Canvas();
        alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        alphaPaint.setAlpha(255);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(255);
    }

    public void release() {
        transfer.a();
    }

    public void styleBitmap(final Bitmap bitmap, final int filterStyle) {
        Bitmap tempLutDrawBitmap = Bitmap.createBitmap(bitmap);
        // `Canvas.setBitmap` requires a mutable bitmap, so callers must pass one; the draws below
        // write straight into the caller's bitmap.
        canvas.setBitmap(bitmap);
        transfer.a(StoragePaths.getFoodFilterDir(BaseApplication.getApplication()));
        transfer.a(tempLutDrawBitmap, filterStyle);
        canvas.drawBitmap(tempLutDrawBitmap, 0.0f, 0.0f, paint);
        transfer.a(tempLutDrawBitmap);
        transfer.a();
        // 127 out of 255 is roughly 50% opacity, so the second draw blends the working bitmap over
        // the first at about half strength. `alphaPaint` keeps 127 until `init` runs again.
        alphaPaint.setAlpha(127);
        canvas.drawBitmap(tempLutDrawBitmap, 0, 0, alphaPaint);
        canvas.save();
        canvas.restore();
        // Frees the working bitmap's pixels once both draws are done.
        tempLutDrawBitmap.recycle();
    }

    /**
     * Passes the same directory path as `styleBitmap`, but applies the style through the transfer
     * directly on the given bitmap. `needPrep` adds the single-argument call first, which is the
     * same call `prepare` makes.
     */
    public void styleBitmapWithPrep(final Bitmap bitmap, int filterStyle, boolean needPrep) {
        transfer.a(StoragePaths.getFoodFilterDir(BaseApplication.getApplication()));
        if (needPrep) {
            transfer.a(bitmap);
        }
        transfer.a(bitmap, filterStyle);
    }

    public void prepare(final Bitmap bitmap) {
        transfer.a(bitmap);
    }
}

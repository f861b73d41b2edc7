/*
 * Builds a blurred background from a selfie's GL effect bitmap and shows it through the view. The
 * bitmap is brought to screen width. For a quarter-turn orientation it is rotated and scaled in
 * one matrix pass; otherwise it is scaled down to the screen width, never past its own size. The
 * result is then stack-blurred with radius 50. A missing photo, a missing bitmap or a zero width
 * or height ends the task with nothing shown.
 */
package com.elrovio.camera.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.h.c.ScreenDensityHelper;

class SelfieBlurTask extends NamedTask {

    final MainCameraPresenter presenter;
    final SelfiePhotoData selfieData;

    SelfieBlurTask(MainCameraPresenter presenter, String name, SelfiePhotoData selfieData) {
        super(name);
        this.presenter = presenter;
        this.selfieData = selfieData;
    }

    @Override
    public void execute() {
        if (selfieData == null) {
            return;
        }
        Bitmap rawBitmap = selfieData.getGlEffectBitmap();
        if (rawBitmap == null) {
            return;
        }
        int width = rawBitmap.getWidth();
        int height = rawBitmap.getHeight();
        int orientation;
        if (selfieData.isScreenShot()) {
            orientation = selfieData.getScreenOrientation();
        } else {
            orientation = selfieData.getScreenShotOrientation();
        }
        if (!selfieData.isScreenShot()) {
            // For a photo that is not a screenshot, the orientation is turned back a quarter: 0
            // becomes 270 and 90 becomes 0.
            orientation = (orientation + 270)%360;
        }
        if (width > 0 && height > 0) {
            int wantWidth = ScreenDensityHelper.getScreenWidth();
            // Keeps the aspect ratio: a 1080x1440 bitmap on a 720-pixel-wide screen gives 720 *
            // 1440 / 1080 = 960, so 720x960. If the screen were wider than the bitmap, the
            // bitmap's own size is kept instead.
            int wantHeight = wantWidth * height / width;
            int exportWidth = wantWidth;
            int exportHeight = wantHeight;
            if (wantWidth > width) {
                exportWidth = width;
                exportHeight = height;
            }
            Bitmap bitmap;
            // After a quarter turn the old height becomes the width, so scaling by ScreenDensityHelper.getScreenWidth()/height
            // makes the output width ScreenDensityHelper.getScreenWidth(). The export sizes are not used in this branch.
            if (orientation == 90 || orientation == 270) {
                Matrix matrix = new Matrix();
                float scale = ScreenDensityHelper.getScreenWidth()*1f / height;
                float px = width / 2f;
                float py = height / 2f;
                matrix.postRotate(-orientation, px, py);
                matrix.postScale(scale, scale, px ,py);
                bitmap = Bitmap.createBitmap(rawBitmap, 0 ,0 ,width, height, matrix, true);
            } else {
                bitmap = BitmapTools.scale(rawBitmap, exportWidth, exportHeight, false);
            }
            BlurProcessor.stackBlur_bitmap(bitmap, 50);
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            presenter.view.showBlurBackground(bitmap);
        }
    }
}

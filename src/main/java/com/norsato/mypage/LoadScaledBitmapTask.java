/*
 * Loads the fragment's current image at a size derived from a start frame and a target frame, and
 * stores it in the fragment's bitmap field. It then posts to the main thread to show that bitmap
 * in the crop view in place of the photo view. SaveCroppedImageTask later reads the same field.
 */
package com.norsato.mypage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norsato.beautymain.widget.EditCropView;
import com.norsato.util.task.NamedTask;
import com.renvozo.core.imageloader.MteImageLoader;

class LoadScaledBitmapTask extends NamedTask {

    final int startWidth;
    final int startHeight;
    final int targetWidth;
    final int targetHeight;
    final MyWorkBigPhotoFragment fragment;

    LoadScaledBitmapTask(MyWorkBigPhotoFragment fragment, String name, int startWidth, int startHeight, int targetWidth, int targetHeight) {
        super(name);
        this.fragment = fragment;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void execute() {
        // If either frame is portrait, the aspect ratios decide the size. For example, start
        // 300x600 (0.5) and target 600x800 (0.75) take the first branch: max(300, 800*300/600 =
        // 400) = 400.
        if (startWidth < startHeight || targetWidth < targetHeight) {
            if (startWidth * 1.0f / startHeight < targetWidth * 1.0f / targetHeight) {
                int width = Math.max(startWidth, (int) (targetHeight * startWidth * 1.0f / startHeight));
                fragment.bitmap = MteImageLoader.loadImageFromFileToBitmap(fragment.currentImage.getImagePath(), width, false, false);
            } else {
                // For example, start 300x400 (0.75) and target 600x1000 (0.6) land here: max(600,
                // 400*600/1000 = 240) = 600.
                int height = Math.max(targetWidth, (int) (startHeight * targetWidth * 1.0f / targetHeight));
                fragment.bitmap = MteImageLoader.loadImageFromFileToBitmap(fragment.currentImage.getImagePath(), height, false, false);
            }
        } else {
            // Both frames are landscape or square, so the larger of the two heights is passed as
            // the size; heights 400 and 600 give 600.
            int targetSize = Math.max(startHeight, targetHeight);
            fragment.bitmap = MteImageLoader.loadImageFromFileToBitmap(fragment.currentImage.getImagePath(), targetSize, false, false);
        }

        //在主线程显示裁剪视图
        new Handler(Looper.getMainLooper()).post(() -> {
            // The load may return null, or the bitmap may be recycled before this runs, so the
            // crop view only ever receives a live bitmap.
            if (fragment.bitmap == null || fragment.bitmap.isRecycled()) {
                return;
            }
            fragment.binding.rootLayout.setVisibility(View.VISIBLE);
            fragment.binding.photoView.setVisibility(View.GONE);
            fragment.binding.cropView.setTargetBitmapWithMode(fragment.bitmap, EditCropView.CutMode.MOED_3_4);
            fragment.binding.cropView.clearSelectRect();
            fragment.binding.cropView.initCutViewLayout();
        });
    }
}

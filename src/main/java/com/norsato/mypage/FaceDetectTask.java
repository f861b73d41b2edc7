/*
 * Runs face detection on a bitmap off the main thread, then shows or hides the fragment's button
 * on the UI thread depending on whether any face was found. Before touching any state it checks
 * that the target's image is still the holder's pending image and that the image passes the
 * dark-photo check. A detection error is logged and ends the task with no change to the button.
 */
package com.norsato.mypage;

import android.graphics.Bitmap;
import android.view.View;

import com.norsato.util.Stopwatch;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import app.galdarix.GaldaRixConfig;

class FaceDetectTask extends NamedTask {

    final FaceDetectTarget target;
    final Bitmap bitmap;

    FaceDetectTask(FaceDetectTarget target, String name, Bitmap bitmap) {
        super(name);
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        Stopwatch stopwatch = Stopwatch.createStarted();
        FaceData faceData;
        try {
            faceData = FaceManager.getInstance().detectFaceDataFromBitmap(bitmap);
        } catch (Throwable e) {
            Debug.c(e);
            return;
        }
        // Detection can take a while, and the user may have moved to another image meanwhile, so a
        // stale result is discarded.
        if (target.holder.pendingImage != target.info) {
            return;
        }
        if (!GaldaRixConfig.isDarkPhoto(target.info)) {
            return;
        }
        // A null result and a zero face count are treated the same way.
        if (faceData == null || faceData.getFaceCount() <= 0) {
            //没识别到人脸，按钮不显示
            target.holder.buttonVisible = false;
            ThreadUtils.runOnUiThread(() -> {
                // The suppressed flag is read when the runnable runs, not when it is posted, so a
                // suppression set in between still takes effect.
                if (target.holder.suppressed) {
                    return;
                }
                target.holder.fragment.binding.galdaRixButton.animate().cancel();
                target.holder.fragment.binding.galdaRixButton.setVisibility(View.INVISIBLE);
            });
        } else {//识别到人脸，按钮滑动显示
            // 按钮显示逻辑要放在同一个线程
            target.holder.buttonVisible = true;
            ThreadUtils.runOnUiThread(() -> {
                if (target.holder.suppressed) {
                    return;
                }
                // Placing the button one full width to the left and animating translationX to 0
                // over 100 ms slides it in; cancelling first keeps an earlier animation from
                // fighting this one.
                target.holder.fragment.binding.galdaRixButton.setTranslationX(-target.holder.fragment.binding.galdaRixButton.getWidth());
                target.holder.fragment.binding.galdaRixButton.animate().cancel();
                target.holder.fragment.binding.galdaRixButton.animate().translationX(0).setDuration(100).start();
                target.holder.fragment.binding.galdaRixButton.setVisibility(View.VISIBLE);
            });
        }
        Debug.h("OnSelectPhotoProcessor", "相册人脸检测耗时：" + stopwatch.lap());
    }
}

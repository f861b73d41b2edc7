/*
 * Draws a view into a bitmap, hands the bitmap to a snapshot-save task and keeps the saved path so
 * a later feedback submission can send it. ScreenshotCallback sets the path asynchronously. While
 * the path is non-empty, further captures are skipped, and reset() clears it so the next capture
 * can run.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.FeedbackTask;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.SnapshotSaveTask;

/**
 * 近期广告的截图，反馈信息
 */

public class AdCapture {

    /**
     * Written by the save callback and read by the capture and feedback methods, hence volatile; a
     * null or empty value means no capture is held.
     */
    volatile String imageUrl = null;

    /**
     * 创建反馈
     */
    public void submitFeedback() {
        // The stored path is sent as the feedback content; if no capture has finished yet it is
        // still empty, and FeedbackTask then returns without doing anything.
        FeedbackTask.FeedbackRequest request = new FeedbackTask.FeedbackRequest(imageUrl);
        UseCaseExecutor.getInstance().execute(new FeedbackTask(), request, new FeedbackCallback(this));
    }


    /**
     * 截取广告
     */
    public void captureAd(View v) {

        // Only one capture is kept, because a stored path blocks recapture; the size check matters
        // because Bitmap.createBitmap rejects a zero width or height.
        if (TextUtils.isEmpty(imageUrl) && hasSize(v)) {
            Debug.b("AdCapture", "截取广告");
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);

            SnapshotSaveTask.BitmapParam param = new SnapshotSaveTask.BitmapParam(bitmap);
            UseCaseExecutor.getInstance().execute(new SnapshotSaveTask(), param, new ScreenshotCallback(this));
        }

    }

    private boolean hasSize(View v) {
        return v != null && v.getHeight() > 0 && v.getWidth() > 0;
    }


    public void reset() {
        this.imageUrl = null;
    }

}

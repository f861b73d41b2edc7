/*
 * Receives the result of the snapshot task started by AdCapture.captureAd and stores the saved
 * path in the owner's imageUrl, which blocks further captures until reset. A failure only logs, so
 * imageUrl stays empty and the next captureAd tries again.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.SnapshotSaveTask;

/**
 * 截图保存的事件
 */
class ScreenshotCallback implements UseCase.UseCaseCallback<SnapshotSaveTask.SavedPathResult> {
    final AdCapture owner;

    ScreenshotCallback(AdCapture owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Integer errorCode) {
        Debug.b("AdCapture", "截取图片失败");
    }

    @Override
    public void onSuccess(SnapshotSaveTask.SavedPathResult response) {
        Debug.b("AdCapture", "截取图片成功");
        owner.imageUrl = response.getPath();
    }
}

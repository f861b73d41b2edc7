/*
 * Glide target that takes a decoded bitmap and hands it to a background face-detection task, but
 * only while its image is still the holder's pending image.
 */
package com.norsato.mypage;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.TaskExecutor;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class FaceDetectTarget extends SimpleTarget<Bitmap> {

    final MyWorkBigPhotoFragment.DelayedImageLoader holder;
    final CAImageInfo info;

    FaceDetectTarget(MyWorkBigPhotoFragment.DelayedImageLoader holder, CAImageInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // A newer image may have replaced the pending one before this load finished, so the stale
        // bitmap is dropped.
        if (info != holder.pendingImage) {
            return;
        }
        TaskExecutor.executeFast(new FaceDetectTask(this, "相册人脸检测", resource));
    }
}

/*
 * Wraps an AiResponseCallback for one image and carries its path, bitmap, size and the next
 * callback. Both callbacks end in TimingInfoHolder.processImage with the same arguments. a(...)
 * goes there directly and ignores its code and message. onResponse first passes the result to
 * AiRequestJsonBuilder.b and stamps modelResponseTime when TimingInfoHolder.timingInfo exists.
 */
package com.norsato.util;

import android.graphics.Bitmap;

import com.renvozo.mtlab.mtaibeautysdk.b.AiResponseCallback;
import com.renvozo.mtlab.mtaibeautysdk.g.AiRequestJsonBuilder;

final class ModelResponseCallback implements AiResponseCallback {
    final String imagePath;
    final Bitmap bitmap;
    final AiResponseCallback callback;
    final int width;
    final int height;

    ModelResponseCallback(String imagePath, Bitmap bitmap, AiResponseCallback callback, int width, int height) {
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(int code, String message) {

        TimingInfoHolder.processImage(imagePath, bitmap, callback, width, height);
    }

    @Override
    public void onResponse(String result) {
        AiRequestJsonBuilder.b(result);
        if (TimingInfoHolder.timingInfo != null) {
            TimingInfoHolder.timingInfo.modelResponseTime = TimingInfoHolder.Clock.now();
        }
        TimingInfoHolder.processImage(imagePath, bitmap, callback, width, height);
    }
}

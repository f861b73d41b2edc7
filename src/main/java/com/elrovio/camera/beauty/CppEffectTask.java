/*
 * Background pipeline for SelfieCppEffectProcessor. It loads the photo as a NativeBitmap, makes a
 * downscaled working copy when worthwhile, detects faces and landmarks, beautifies skin and
 * applies the effect, storing each result in the processor's fields. The processor's mode becomes
 * 0 when loading fails, 2 once the working bitmap exists and 3 after the effect. bitmapSemaphore
 * is released before each early return and before face detection, so a thread waiting on it can
 * use the bitmap while detection continues. onFinished runs only when the whole pipeline
 * completes.
 */
package com.elrovio.camera.beauty;

import android.graphics.Rect;
import android.graphics.RectF;

import com.norsato.util.StopWatch;
import com.norsato.util.task.NamedTask;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

class CppEffectTask extends NamedTask {

    final SelfieCppEffectProcessor owner;
    final SelfiePhotoData photoData;
    final Runnable onFinished;

    CppEffectTask(SelfieCppEffectProcessor processor, String s, SelfiePhotoData photoData, Runnable runnable) {
        super(s);
        this.owner = processor;
        this.photoData = photoData;
        this.onFinished = runnable;
    }

    @Override
    public void execute() {
        StopWatch totalTimer = StopWatch.start();
        StopWatch stepTimer = StopWatch.start();
        BaseSelfieEffectProcessor.EffectParams effectParams = BaseSelfieEffectProcessor.EffectParams.fromPhotoData(photoData);
        int targetSize = owner.getTargetSize(photoData.ismIsFullScreen());
        // The longer side is capped at the image max size; for example, 4000x3000 with a max of
        // 3264 gives 3264.
        int photoSize = Math.min(Math.max(photoData.getHeight(), photoData.getWidth()), photoData.getmImageMaxSize());

        // 若处理的图片比保存尺寸小，则只生成一张图片
        if (targetSize < 0.8f * photoSize) {
            owner.hasEffect = true;
        } else {
            targetSize = photoSize;
        }

        // 加载原图
        NativeBitmap nativeBitmap = FaceDetector.loadPhotoBitmap(photoData, photoSize);

        photoData.clearData();

        if (nativeBitmap == null || nativeBitmap.getWidth() == 0 || nativeBitmap.getHeight() == 0) {
            //图片加载失败
            owner.mode = 0;
            if (owner.listener != null) {
                owner.listener.onLoadFailed();
            }
            owner.bitmapSemaphore.release();
            return;
        }
        Debug.h("SelfieCppEffectProcessor", "生成原图时间:" + stepTimer.lap() + "," + nativeBitmap.getHeight() + "x" + nativeBitmap.getWidth());

        // 需要生成小图
        if (owner.hasEffect) {
            // Scaled by targetSize / photoSize. A 3000-wide bitmap with target 1200 and
            // photo size 3000 becomes 1200 wide.
            int bitmapWidth = Math.round(nativeBitmap.getWidth() * targetSize / photoSize);
            int bitmapHeight = Math.round(nativeBitmap.getHeight() * targetSize / photoSize);
            owner.nativeBitmap = nativeBitmap.scale(bitmapWidth, bitmapHeight);
            Debug.h("SelfieCppEffectProcessor", "缩放小图时间:" + stepTimer.lap() + "," + owner.nativeBitmap.getHeight() + "x" + owner.nativeBitmap.getWidth());
        } else {
            owner.nativeBitmap = nativeBitmap;
        }
        // 跟nativeBitmap保持同一个宽、高
        owner.originalBitmap = owner.nativeBitmap.getImage();

        if (owner.originalBitmap == null) {
            owner.mode = 0;
            if (owner.listener != null) {
                owner.listener.onLoadFailed();
            }
            owner.bitmapSemaphore.release();
            return;
        }

        // The semaphore is released here, before face detection, so the loaded bitmap is available
        // while faces are still being found.
        owner.mode = 2;
        owner.bitmapSemaphore.release();

        // 识别人脸
        owner.faceData = FaceDetector.detectFaces(owner.nativeBitmap, FaceDetector.scaleRects(photoData.getFaceRect(), owner.originalBitmap.getWidth(), owner.originalBitmap.getHeight()));
        Debug.h("SelfieCppEffectProcessor", "人脸识别时间:" + stepTimer.lap());

        // 获取人脸点
        owner.interPoint = FaceDetector.computeInterPoints(owner.nativeBitmap, owner.faceData);
        Debug.h("SelfieCppEffectProcessor", "人脸识别点获取时间:" + stepTimer.lap());

        // 将识别的人脸框添加到集合中
        ArrayList<Rect> fdRects = new ArrayList<>();
        if (owner.hasEffect && owner.faceData != null) {
            for (int i = 0; i < owner.faceData.getFaceCount(); i++) {
                RectF rf = new RectF(owner.faceData.getFaceRect(i));
                // Maps faces found on the small bitmap back to full size; with a photo size of
                // 3000 and a target of 1200 the ratio is 2.5, so a left edge at 100 becomes 250.
                float ratio = photoSize / (float) targetSize;
                MathUtils.scaleRect(rf, ratio, ratio);
                Debug.h("SelfieCppEffectProcessor", "大图人脸识别框:" + rf);

                fdRects.add(new Rect(Math.round(rf.left), Math.round(rf.top), Math.round(rf.right), Math.round(rf.bottom)));
            }
        }

        // 美化
        NativeBitmap bitmap = owner.nativeBitmap;

        owner.filterParams = FaceDetector.beautifySkin(bitmap, owner.faceData, owner.interPoint);

        owner.applyEffect(effectParams, null);
        owner.mode = 3;
        // The listener is told only when an effect bitmap exists after applyEffect.
        if (owner.listener != null && owner.effectBitmap != null) {
            owner.listener.onEffectApplied(owner.effectNativeBitmap.getImage(), owner.effectBitmap, effectParams);
        }

        Debug.h("SelfieCppEffectProcessor", "第一次处理总时间:" + totalTimer.total());
        owner.params = effectParams;

        // When a smaller copy was used, the full-size bitmap and the face rectangles mapped to it
        // are kept in a new FaceCache stored as advanceResult.
        if (owner.hasEffect) {
            // 处理大图
            owner.advanceResult = owner.new FaceCache();
            owner.advanceResult.savePreprocess(nativeBitmap, fdRects);
        }

        if (onFinished != null) {
            onFinished.run();
        }
    }
}

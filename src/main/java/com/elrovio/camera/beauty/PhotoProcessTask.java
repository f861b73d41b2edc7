/*
 * Prepares a captured photo for MovieProcessor in the background. It loads the starting bitmap and
 * obtains face data; when a face exists, it builds a BeautyEffectManager and a BeautyRenderer,
 * applies the photo's effects and stores the rendered result in preEffectBitmap. Other code is
 * coordinated through the processor's fields, notifyWaiters and preSemaphore. The semaphore is
 * released at each early return, in the no-face branch, or from the renderer's result callback.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;

class PhotoProcessTask extends NamedTask {
    final MovieProcessor processor;
    final SelfiePhotoData photoData;

    PhotoProcessTask(MovieProcessor processor, String name, SelfiePhotoData data) {
        super(name);
        this.processor = processor;
        this.photoData = data;
    }

    @Override
    public void execute() {
        processor.timer.start();

        //拿到初始的bitmap
        if (BitmapTools.isAvailable(processor.photoData.getGlOriBitmap())) {
            processor.effectBitmap = NativeBitmap.createBitmap(processor.photoData.getGlOriBitmap());
        } else {
            processor.effectBitmap = SelfieEffectProcessor.loadPhotoBitmap(processor.photoData, processor.photoData.getmImageMaxSize());
        }

        // finished is set before the null check, so it is true even when loading failed.
        processor.finished = true;
        if (processor.effectBitmap == null) {
            processor.notifyWaiters();
            processor.preSemaphore.release();
            return;
        }

        // Face data already on the photo is reused; detection on the loaded bitmap runs only when
        // the photo has none.
        if (photoData.getFaceData() != null) {
            processor.faceData = photoData.getFaceData();
        } else {
            processor.faceData = FaceManager.getInstance().detectFaceDataWithAttributes(processor.effectBitmap);
        }

        //人脸判断.
        processor.notifyWaiters();

        //同时获取源图的overlay
        if (processor.faceData != null) {
            // An overlay is built only when the photo has makeup parameters or
            // isStorageSufficientAndEnabled is true. Its key is the hashCode of the bitmap's
            // image.
            if (processor.hasMakeupParam(photoData) || BeautyPrefs.isStorageSufficientAndEnabled(BaseApplication.getApplication())) {
                processor.sourceBitmap = SelfieEffectProcessor.getOverlayBitmap(processor.effectBitmap, processor.effectBitmap.getImage().hashCode());
            } else {
                processor.sourceBitmap = null;
            }

            // A cancel seen after the overlay step stops before any renderer is created, and the
            // semaphore is still released.
            if (processor.cancelled) {
                processor.notifyWaiters();
                processor.preSemaphore.release();
                return;
            }

            processor.rtEffectManager = new BeautyEffectManager();
            processor.effectPipeline = new BeautyRenderer(processor.effectBitmap.getWidth(), processor.effectBitmap.getHeight(), processor.rtEffectManager);
            processor.applyEffects(photoData, processor.sourceBitmap, null, false);
            processor.effectPipeline.setResultCallback(bitmap -> {
                Bitmap b = null;
                // With the switch on, applyFaceSegmentation's result replaces the rendered bitmap.
                // If that result is null, the rendered bitmap is kept, and either way a
                // NativeBitmap copy is stored before the semaphore is released.
                if (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication())) {
                    b = processor.applyFaceSegmentation(bitmap);
                    Debug.b("yyj","execute: remove");
                }
                if(b==null){
                    processor.preEffectBitmap = NativeBitmap.createBitmap(bitmap);
                }else {
                    processor.preEffectBitmap = NativeBitmap.createBitmap(b);
                }

                processor.preSemaphore.release();
            });
        } else {
            // With no face found, no renderer is built and preEffectBitmap is left as it was.
            processor.notifyWaiters();
            processor.preSemaphore.release();
        }
    }
}

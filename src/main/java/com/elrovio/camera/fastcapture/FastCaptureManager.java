/*
 * Saves captured selfie photos on one background thread. `process` sends AR photos to a pipeline
 * built on the screenshot bitmap and non-AR photos to a pipeline built on the GL bitmaps. Each
 * pipeline applies the food style and fleck cleaning, adds the watermark, writes the file, bumps a
 * save counter in `CameraConfig2` and posts `CaptureStateEvent`s through EventBus. The manager is
 * a lazily created singleton whose single-thread executor runs photos strictly in submission
 * order. Callers can use `isBusy` and `canAcceptTask` to throttle new captures.
 */
package com.elrovio.camera.fastcapture;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.mypage.effect.RecordEnvelope;
import com.norsato.statistics.FaceUserInfoReporter;
import com.norsato.statistics.StatisticsManager;
import com.norsato.util.ImageSaver;
import com.elrovio.camera.beauty.PhotoSaver;
import com.elrovio.camera.beauty.SelfieEffectProcessor;
import com.elrovio.camera.beauty.WatermarkUtil;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.event.CaptureStateEvent;
import com.elrovio.camera.fastcapture.filter.FoodStyleRenderer;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.mtlab.norsato.imageproc.MeituFleckCleaner;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.CameraConfig2;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照任务管理类
 */
public class FastCaptureManager {

    /**
     * Upper bound that `canAcceptTask` applies to submitted but unfinished tasks.
     */
    private final int maxPendingTasks = 5;
    private static FastCaptureManager instance;
    private FoodStyleRenderer foodRenderer;
    private ThreadPoolExecutor executor;
    private volatile boolean paused = false;

    private FastCaptureManager() {
        foodRenderer = new FoodStyleRenderer();
        // One core thread, one maximum thread and an unbounded queue mean photos are processed one
        // at a time in submission order, and `execute` never rejects a task for lack of capacity.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Creates the shared instance on the first call; every later call returns the same manager,
     * executor and renderer.
     */
    public static FastCaptureManager getInstance() {
        if (instance == null) {
            instance = new FastCaptureManager();
        }
        return instance;
    }

    /**
     * AR order: filter and fleck cleaning on the screenshot, then the watermark, then fleck
     * cleaning on the watermarked bitmap, then the save through `PhotoSaver`.
     */
    private void saveArPhoto(SelfiePhotoData photoData) {
        executor.execute(
                () -> {
                    EventBus.getDefault().post(new CaptureStateEvent(2));
                    EventBus.getDefault().post(new CaptureStateEvent(2));
                    applyFilter(photoData, photoData.getScreenShotBitmap());
                    // The watermarked bitmap returned by `applyWatermark` replaces the stored
                    // screenshot, so every later step and the saved file read the watermarked
                    // bitmap back from `photoData`.
                    photoData
                            .setScreenShotBitmap(
                                    WatermarkUtil.applyWatermark(
                                            photoData.getScreenShotBitmap(), photoData.getWaterEntity()));
                    cleanFlecks(photoData.getScreenShotBitmap());
                    boolean saved = new PhotoSaver().savePhoto(photoData, photoData.getScreenShotBitmap());
                    if (saved) {
                        // Counters change only while `isShowReferral` is false. Group number 6
                        // increments the montage counter and any other group increments the plain
                        // save counter, so a stored 4 becomes 5. Both pipelines run on the one
                        // executor thread, so two saves from this manager never interleave a read
                        // with a write.
                        if (!CameraConfig2.isShowReferral()) {
                            if (photoData.getArEntityGroupNumber() == 6) {
                                CameraConfig2.setPictureSaveCountMontage(CameraConfig2.getPictureSaveCountMontage() + 1);
                            } else {
                                CameraConfig2.setPictureSaveCount(CameraConfig2.getPictureSaveCount() + 1);
                            }
                        }
                        FaceUserInfoReporter.reportFromBitmap(photoData.getScreenShotBitmap());
                        EventBus.getDefault().post(new CaptureStateEvent(1));
                    } else {
                        // A failed save posts event 3 and leaves the counters untouched.
                        EventBus.getDefault().post(new CaptureStateEvent(3));
                    }
                });
    }

    private void saveGlPhoto(SelfiePhotoData photoData) {
        executor.execute(
                () -> {
                    EventBus.getDefault().post(new CaptureStateEvent(2));
                    EventBus.getDefault().post(new CaptureStateEvent(2));
                    // The original is written before the watermark step, so that file holds the
                    // unmarked GL original; its result is not checked.
                    if (photoData.ismNeedSaveOriginal()) {
                        ImageSaver.saveBitmapAndScan(
                                photoData.getGlOriBitmap(), 0, StoragePaths.getOrgImagePath());
                    }
                    photoData
                            .setGlEffectBitmap(
                                    WatermarkUtil.applyWatermark(
                                            photoData.getGlEffectBitmap(), photoData.getWaterEntity()));

                    // Here the filter and fleck cleaning run after watermarking, the reverse of
                    // the AR order, so they also process the watermark pixels.
                    applyFilter(photoData, photoData.getGlEffectBitmap());
                    // Writes a JPEG to the save image path. The lambda forwards the value it
                    // receives to `addEventWithSource` under event id "997", and the record JSON
                    // built from `photoData` is passed with the file.
                    boolean saved =
                            ImageSaver.saveBitmapWithFormat(
                                    photoData.getGlEffectBitmap(),
                                    0,
                                    StoragePaths.getSaveImagePath(),
                                    Bitmap.CompressFormat.JPEG,
                                    true,
                                    cameraType -> StatisticsManager.getInstance().addEventWithSource("997", cameraType),
                                    RecordEnvelope.toSelfieRecordJson(photoData));
                    if (saved) {
                        if (!CameraConfig2.isShowReferral()) {
                            if (photoData.getArEntityGroupNumber() == 6) {
                                CameraConfig2.setPictureSaveCountMontage(CameraConfig2.getPictureSaveCountMontage() + 1);
                            } else {
                                CameraConfig2.setPictureSaveCount(CameraConfig2.getPictureSaveCount() + 1);
                            }
                        }
                        FaceUserInfoReporter.reportFromBitmap(photoData.getGlEffectBitmap());
                        EventBus.getDefault().post(new CaptureStateEvent(1));
                    } else {
                        EventBus.getDefault().post(new CaptureStateEvent(3));
                    }
                });
    }

    /**
     * AR photos are always queued. A non-AR photo is queued only when both GL bitmaps pass BitmapTools.isAvailable;
     * otherwise nothing runs and no CaptureStateEvent is posted.
     */
    public void process(SelfiePhotoData photoData) {
        if (photoData.ismIsAr()) {
            saveArPhoto(photoData);
        } else {
            if (BitmapTools.isAvailable(photoData.getGlOriBitmap())
                    && BitmapTools.isAvailable(photoData.getGlEffectBitmap())) {
                saveGlPhoto(photoData);
            }
        }
    }

    /**
     * Does nothing for a null `photoData`. The food style is applied only for special filter ids
     * on an available bitmap, and it draws into the bitmap itself.
     */
    private void applyFilter(SelfiePhotoData photoData, Bitmap bitmap) {
        if (photoData != null) {
            //如果是食物滤镜则渲染大图
            if (FilterUtils.isSpecialId(photoData.getFilterId()) && BitmapTools.isAvailable(bitmap)) {
                foodRenderer.styleBitmap(bitmap, FilterUtils.typeForFilterId(photoData.getFilterId()));
            }
            // Runs whether or not the food style was applied, so every filtered photo also reaches
            // fleck cleaning when config allows it.
            cleanFlecks(bitmap);
        }
    }

    /**
     * Changes the bitmap in place, and only when it passes BitmapTools.isAvailable and fleck cleaning is enabled in
     * config. If no face is detected, the bitmap is left unchanged.
     */
    private void cleanFlecks(Bitmap bitmap) {
        if (BitmapTools.isAvailable(bitmap) && CameraConfig2.isFleckCleanEnabled(BaseApplication.getApplication())) {
            FaceData faceData = SelfieEffectProcessor.detectFacesFromBitmap(bitmap, null);
            if (faceData != null) {
                MTPhotoSegment skinSegment = SegmentDetectUtil.createSkinSegment();
                // The segment is run before it is released; only its output bitmap is kept for the
                // cleaning call below.
                Bitmap output = skinSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
                skinSegment.release();
                int faceCount = faceData.getFaceCount();
                // Holds 310 (x, y) pairs per face, stored face after face. With 2 faces the array
                // has 1240 floats, and face 1's point 0 sits at indices 620 and 621. Slots for a
                // face whose landmarks are null stay 0.
                float[] f_landmarks = new float[faceCount * 310 * 2];
                InterPoint interPoint = SelfieEffectProcessor.computeInterPointsFromBitmap(bitmap, faceData);
                // When `interPoint` is null, nothing is copied and the zero-filled array is still
                // passed on.
                if (interPoint != null) {
                    for (int i = 0; i < faceCount; i++) {
                        ArrayList<PointF> pointF = interPoint.getLandmarks(i, InterPoint.PointType.TYPE_310);
                        if (pointF != null) {
                            for (int j = 0; j < 310; j++) {
                                f_landmarks[i * 310 * 2 + (j * 2)] = pointF.get(j).x;
                                f_landmarks[i * 310 * 2 + (j * 2 + 1)] = pointF.get(j).y;
                            }
                        }
                    }
                }

                // Receives the original bitmap, the skin segment output, the face count and the
                // flattened landmarks.
                MeituFleckCleaner.a(bitmap, output, faceCount,
                        f_landmarks);
            }
        }
    }


    private void discardPhoto(SelfiePhotoData selfiePhotoData) {
    }


    /**
     * 是否有处理任务在执行
     */
    public boolean isBusy() {
        // `getActiveCount` is approximate. With one thread it is 0 or 1, so this is true only
        // while a photo is being processed; queued photos that have not started do not count.
        return executor != null && executor.getActiveCount() > 0;
    }

    /**
     * 是否能接受新任务
     */
    public boolean canAcceptTask() {
        // `getTaskCount` minus `getCompletedTaskCount` approximates running plus queued tasks.
        // With 7 submitted and 3 done the result is 4, which is accepted; with 8 submitted and 3
        // done it is 5, which is refused.
        return executor != null
                && executor.getTaskCount() - executor.getCompletedTaskCount() < maxPendingTasks;
    }
}

/*
 * Post-processes a captured photo for movie mode, passing images between a renderer, background
 * tasks and a defocus step. startPreProcess hands the photo to a background task. processMovie has
 * the renderer apply beauty settings and turns the rendered frame into the pre-effect image before
 * another task continues. blurAndFilter defocuses a copy of that image and, when a filter is set,
 * renders it once more before onBlurred watermarks it and delivers the result. Threads coordinate
 * through shared fields: preSemaphore gates waitPreEffect, lock together with effectBitmap and
 * finished gates waitForEffect, and firstRun decides what the callback receives and whether
 * release recycles bitmaps. Renderer work runs through queueEvent and comes back through
 * setResultCallback, so each step continues in a callback instead of returning a value.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.Stopwatch;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.norsato.imageproc.MeituFleckCleaner;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * 电影模式后处理
 */
public class MovieProcessor {
    private static final String TAG = "MovieProcessor";

    /**
     * Holds the most recent processor from getInstance until takeInstance hands it over and clears
     * it.
     */
    private static MovieProcessor instance;

    /**
     * Renderer that runs queued events and reports finished frames through its result callback; it
     * must be assigned before processMovie, applyEffects or blurAndFilter run.
     */
    BeautyRenderer effectPipeline;

    BeautyEffectManager rtEffectManager;

    /**
     * Original input image
     */
    Bitmap sourceBitmap;

    /**
     * face data detected from input image for beauty effect.
     */
    volatile FaceData faceData;

    /**
     * Mask passed to defocus together with faceData.
     */
    NativeBitmap maskBitmap;

    /**
     * Photo being processed; set by startPreProcess and read for makeup, filter and clarity
     * values.
     */
    SelfiePhotoData photoData;

    /**
     * Set by startPreProcess and cleared only by clearProcessing.
     */
    private boolean processing = false;

    /**
     * Clone of the bean behind the last delivered result; blurAndFilter compares its level and
     * mode to skip a repeat defocus.
     */
    private MovieBean lastBean;

    /**
     * Pre-effect picture, input of the defocus step
     */
    NativeBitmap preEffectBitmap;

    /**
     * Image fed to the renderer; waitForEffect blocks until it is non-null or finished is set.
     */
    NativeBitmap effectBitmap;

    /**
     * Final processing result
     */
    private Bitmap outputBitmap;

    /**
     * Blured bitmap
     */
    private NativeBitmap blurBitmap;

    /**
     * Set by release before the render thread is stopped.
     */
    boolean cancelled;

    /**
     * Lets waitForEffect return without an effect image; a change should be followed by
     * notifyWaiters so blocked threads recheck it.
     */
    volatile boolean finished = false;

    /**
     * Single permit: startPreProcess takes it, so waitPreEffect blocks until a release returns it
     * while preEffectBitmap is still null.
     */
    Semaphore preSemaphore = new Semaphore(1);

    /**
     * True until onBlurred first delivers a result to a non-null callback; release skips recycling
     * while it is true.
     */
    private boolean firstRun = true;

    /**
     * Started at creation; onBlurred logs its lap as the processing time.
     */
    Stopwatch timer = Stopwatch.create();

    /**
     * Monitor shared by waitForEffect and notifyWaiters.
     */
    private final Object lock = new Object();

    /**
     * Returns the held processor once; a second call returns null until getInstance runs again.
     */
    public static MovieProcessor takeInstance() {
        final MovieProcessor ret = instance;
        instance = null;
        return ret;
    }

    /**
     * notifyAll wakes every thread blocked in waitForEffect.
     */
    final void notifyWaiters() {
        // notifyAll is only legal while holding the same monitor that the waiters use.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public Bitmap getEffectBitmap() {
        return photoData.getGlEffectBitmap();
    }

    public Bitmap getPreviewBitmap() {
        // Blocks first, so this returns null only when finished was signalled with no effect
        // image.
        waitForEffect();
        return effectBitmap == null ? null : effectBitmap.getImage();
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public SelfiePhotoData getPhotoData() {
        return photoData;
    }

    /**
     * Skips the wait when the image already exists; if interrupted, it restores the interrupt flag
     * and reports whatever is present.
     */
    public boolean waitPreEffect() {
        if (preEffectBitmap == null) {
            try {
                preSemaphore.acquire(1);
            } catch (InterruptedException e) {
                Debug.c(e);
                Thread.currentThread().interrupt();
            }
        }
        return preEffectBitmap != null;
    }

    public boolean waitForEffect() {
        try {
            synchronized (lock) {
                // The loop rechecks after each wakeup, covering spurious wakeups and notifications
                // for other changes.
                while (effectBitmap == null && !finished) {
                    lock.wait();
                }
            }
        } catch (Exception e) {
            Debug.c(e);
            Thread.currentThread().interrupt();
        }

        return effectBitmap != null;
    }

    /**
     * Always builds a new processor and replaces the held one, so a processor from an earlier call
     * can no longer be obtained through takeInstance.
     */
    public static MovieProcessor getInstance() {
        if (instance != null) {
            // anyway, restart
            instance = null;
        }

        instance = new MovieProcessor();
        return instance;
    }

    /**
     * True only when the photo's makeup map exists and has a value under key 14.
     */
    final boolean hasMakeupParam(SelfiePhotoData data) {
        return data.getMakeupParamMap() != null && data.getMakeupParamMap().get(14) != null;
    }

    /**
     * 清理缓存
     */
    public void release() {
        cancelled = true;

        if (effectPipeline != null) {
            effectPipeline.stopRenderThread();
        }

        if (firstRun) {
            return;
        }

        if (preEffectBitmap != null) {
            preEffectBitmap.recycle();
            preEffectBitmap = null;
        }

        if (effectBitmap != null) {
            effectBitmap.recycle();
            effectBitmap = null;
        }

        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    /**
     * Queues the lite beauty pass, then installs a result callback. In that callback the rendered
     * frame becomes the new pre-effect image, segmentation-cleaned when the switch is on, and a
     * MovieProcessTask continues on a background executor.
     */
    public void processMovie(MovieBean bean, ProcessCallback callback) {
        applyEffectsLite(photoData, sourceBitmap, bean);
        effectPipeline.setFlipped(false);
        effectPipeline.setResultCallback(bitmap -> {
            // The previous pre-effect image is recycled here because the field is reassigned below
            // in either branch.
            if(preEffectBitmap != null) {
                preEffectBitmap.recycle();
            }
            Bitmap flecked = null;
            if (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication())) {
                flecked = applyFaceSegmentation(bitmap);
            }
            // applyFaceSegmentation returns null for an unavailable bitmap, so the raw frame is
            // used then.
            if (flecked == null) {
                preEffectBitmap = NativeBitmap.createBitmap(bitmap);
            } else {
                preEffectBitmap = NativeBitmap.createBitmap(flecked);
            }
            TaskExecutor.executeFast(new MovieProcessTask(this, "MOVIE-EFFECT-PROCESS", bean, callback));
        });
    }

    /**
     * Takes the permit without blocking so that later waitPreEffect calls wait; a failed
     * tryAcquire is only logged and the task still runs.
     */
    public void startPreProcess(SelfiePhotoData d1) {
        processing = true;
        photoData = d1;

        if (!preSemaphore.tryAcquire()) {
            Debug.i("mPreEffectSemaphore.tryAcquire() 失败");
        }

        TaskExecutor.executeFast(new PhotoProcessTask(this, "MovieAdvanceProcessTask", d1));
    }

    /**
     * Returns null when the bitmap is unavailable; otherwise it returns the same bitmap object it
     * was given.
     */
    Bitmap applyFaceSegmentation(Bitmap bitmap) {
        if (!com.renvozo.library.h.b.BitmapTools.isAvailable(bitmap)) {
            return null;
        }

        final MTPhotoSegment segment = SegmentDetectUtil.createSkinSegment();
        final Bitmap alpha = segment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        // The segmenter is released as soon as the alpha mask has been produced.
        segment.release();

        if (faceData != null) {
            final int NUM_310_POINTS = 310;
            int faceCount = faceData.getFaceCount();
            // Landmarks are packed flat as x,y pairs, 620 floats per face; for face 1, point 3, x
            // goes to 1*620+3*2 = 626 and y to 627. Faces without landmarks stay zero, and so does
            // the whole array when interPoint is null.
            float[] splitPoints = new float[faceCount * NUM_310_POINTS * 2];

            final InterPoint interPoint = FaceDetector.computeInterPointsFromBitmap(bitmap, faceData);
            if (interPoint != null) {
                for (int i = 0; i < faceCount; i++) {
                    ArrayList<PointF> pointFArrayList = interPoint.getLandmarks(i, InterPoint.PointType.TYPE_310);
                    if (pointFArrayList != null) {
                        for (int j = 0; j < NUM_310_POINTS; j++) {
                            splitPoints[i * NUM_310_POINTS * 2 + j * 2] = pointFArrayList.get(j).x;
                            splitPoints[i * NUM_310_POINTS * 2 + j * 2 + 1] = pointFArrayList.get(j).y;
                        }
                    }
                }
            }

            MeituFleckCleaner.a(bitmap, alpha, faceCount, splitPoints);
        }

        return bitmap;
    }

    /**
     * Only schedules MovieMaskTask; the result arrives later through the callback.
     */
    public void blurProcess(MovieBean bean, ProcessCallback callback) {
        TaskExecutor.executeFast(new MovieMaskTask(this, "MovieBlurProcessTask", callback, bean));
    }

    /**
     * Draws the corner watermark onto the given bitmap and keeps that bitmap as the output.
     */
    private void onBlurred(Bitmap processed, MovieBean bean, ProcessCallback callback) {
        WatermarkUtil.drawMovieWatermarkCorner(processed);
        outputBitmap = processed;

        lastBean = bean.clone();

        if (callback != null) {
            // Only the first delivery carries the effect image, and later ones pass null for it;
            // firstRun is cleared only when a callback was supplied.
            if (firstRun && effectBitmap != null) {
                callback.onProcessed(effectBitmap.getImage(), outputBitmap);
            } else {
                callback.onProcessed(null, outputBitmap);
            }
            TraceLog.log("电影模式处理时长：" + timer.lap());
            firstRun = false;
        }
    }

    public boolean isProcessing() {
        return processing;
    }

    public void clearProcessing() {
        processing = false;
    }

    /**
     * Filter id 0 turns renderer drawing off, loads the skin-test config and takes the face colour
     * alpha from the slider value divided by 100. Any other id turns drawing on, loads the common
     * config and fixes the alpha at 0.25. Both branches init, load and then flush in that order.
     */
    private void applyBeautyConfig(int filterId, int alpha) {
        if (filterId == 0) {
            // 关闭美颜配置
            effectPipeline.setDrawEnabled(false);

            rtEffectManager.getRtEffectRender().init();
            rtEffectManager.getRtEffectRender().loadBeautyConfig("rt_effect_config/configuration_skin_test.plist");
            rtEffectManager.getRtEffectRender().flushRtEffectConfig();

            rtEffectManager.setFaceColorAlpha(MovingAverageController.fromSliderValue(alpha) / 100.0f);
        } else {
            effectPipeline.setDrawEnabled(true);

            rtEffectManager.getRtEffectRender().init();
            rtEffectManager.getRtEffectRender().loadBeautyConfig("rt_effect_config/configuration_common.plist");
            rtEffectManager.getRtEffectRender().flushRtEffectConfig();

            rtEffectManager.setFaceColorAlpha(0.25f);
        }
    }

    /**
     * Runs on the render thread through queueEvent; the bean's filter id wins, then the photo's
     * movie filter, else 0. faceData and effectBitmap must be non-null when the event runs.
     */
    public void applyEffects(final SelfiePhotoData data, final Bitmap image, MovieBean bean, boolean applyBokeh) {
        effectPipeline.queueEvent(() -> {
            if (bean == null) {
                int filterId = (data.getmMovieFilter() != null) ? data.getmMovieFilter().getFilterId() : 0;
                applyBeautyConfig(filterId, CameraConfig2.getBeautyTypeAlpha(12));
            } else {
                applyBeautyConfig(bean.getFilterId(), CameraConfig2.getBeautyTypeAlpha(12));
            }

            FaceData copied = faceData.copy();
            effectPipeline.setInputFrame(effectBitmap.getImage(), image, copied, null, true, ABTestUtils.isFeatureEnabled());
            rtEffectManager.applyMakeupParams(data.getMakeupParamMap());
            rtEffectManager.beautyRender.a(false);
            rtEffectManager.blurAlongRender.a(false);

              // Each strength is a slot value divided by 100, so 60 becomes 0.6. The array needs
              // at least five entries, and twelve when the preference branch below runs.
              if (data.getMkingAlpha() != null) {
                  rtEffectManager.setBlurAlpha(data.getMkingAlpha()[4] / 100.0f);
                  rtEffectManager.setFrontCamera(data.isFront());
                  rtEffectManager.setMakeupStrength(4099, data.getMkingAlpha()[1] / 100.0f);
                  rtEffectManager.setMakeupStrength(4100, data.getMkingAlpha()[3] / 100.0f);
                  rtEffectManager.setMakeupStrength(4097, data.getMkingAlpha()[2] / 100.0f);
                  rtEffectManager.setMakeupStrength(4098, data.getMkingAlpha()[0] / 100.0f);
                  if (BeautyPrefs.isFeatureDisabled(BaseApplication.getApplication())) {
                      rtEffectManager.setMakeupStrength(4101, data.getMkingAlpha()[10] / 100.0f);
                      rtEffectManager.setMakeupStrength(4111, data.getMkingAlpha()[11] / 100.0f);
                  }
              }
              rtEffectManager.setSharpenAlpha(data.getClarityAlpha() / 100.0f);
        });
    }

    /**
     * Chooses the filter the same way as applyEffects, but only sets effectBitmap as the renderer
     * image, without makeup or face data.
     */
    public void applyEffectsLite(final SelfiePhotoData data, final Bitmap image, MovieBean bean) {
        effectPipeline.queueEvent(() -> {
            if (bean == null) {
                int filterId = (data.getmMovieFilter() != null) ? data.getmMovieFilter().getFilterId() : 0;
                applyBeautyConfig(filterId, CameraConfig2.getBeautyTypeAlpha(12));
            } else {
                applyBeautyConfig(bean.getFilterId(), CameraConfig2.getBeautyTypeAlpha(12));
            }

            effectPipeline.setImageBitmap(effectBitmap.getImage());
            rtEffectManager.beautyRender.a(false);
        });
    }

    /**
     * The defocus is redone only when there is no earlier result, the level or mode changed, or
     * forceUpdate is set; otherwise the existing blurBitmap is reused.
     */
    public void blurAndFilter(MovieBean bean, ProcessCallback callback, boolean forceUpdate) {
        if (lastBean == null || lastBean.getLevel() != bean.getLevel() || lastBean.getMode() != bean.getMode() || forceUpdate) {
            if (blurBitmap != null) {
                blurBitmap.recycle();
                blurBitmap = null;
            }
            blurBitmap = preEffectBitmap.copy();
            // Strength and radius both scale with level: level 50 gives alpha 50*0.00145*0.65 =
            // 0.047125 and radius (int)(50*0.09) = 4, while level 10 gives radius (int)0.9 = 0,
            // which is raised to 1 so the radius is at least 1.
            float maxAlpha = 0.00145f;
            float alpha = bean.getLevel() * maxAlpha;
            final float ALPHA_FACTOR = 0.65f;
            alpha *= ALPHA_FACTOR;
            float factor = 0.09f;
            float levelFactor = 1f;
            int radius = (int) (bean.getLevel() * factor * levelFactor);
            if (radius == 0) {
                radius = 1;
            }
            BlurProcessor.defocus(blurBitmap, faceData, maskBitmap, "style/defocus", "style/defocus", bean.getMode(), alpha, radius);
        }

        // With a filter, the blurred image goes through the renderer again and the rendered frame
        // is delivered after Bitmap.createBitmap; without one, blurBitmap's image is delivered
        // directly.
        if (bean.getFilter() != null) {
            // Filter first
            effectPipeline.setFlipped(true);
            effectPipeline.setSegmentEnabled(true);
            effectPipeline.queueEvent(() -> {
                if (blurBitmap != null) {
                    effectPipeline.setImageBitmap(blurBitmap.getImage());
                }

                if (bean.getFilter() != null) {
                    rtEffectManager.skinRender.setFilterData(SelfieBeautyProcessor.buildFilterData(bean.getFilter()));
                    rtEffectManager.skinRender.c(bean.getFilter().getAlpha() / 100.0f);
                }
                effectPipeline.setResultCallback(bitmap -> {
                    final Bitmap clone = Bitmap.createBitmap(bitmap);
                    onBlurred(clone, bean, callback);
                });
            });
        } else {
            onBlurred(blurBitmap.getImage(), bean, callback);
        }
    }

    /**
     * effect is non-null only on the first delivery, and only when an effect image exists.
     */
    public interface ProcessCallback {
        void onProcessed(Bitmap effect, Bitmap output);
    }
}

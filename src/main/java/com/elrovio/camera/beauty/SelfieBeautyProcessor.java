/*
 * Applies beauty effects to a captured selfie and hands previews and results to an effect
 * listener. prepareAsync stores the photo data, takes its GL effect bitmap as the first effect,
 * builds params and starts a background SelfieProcessTask. apply then queues parameter changes on
 * the renderer, pushing only the settings that differ from the last applied params, and the result
 * callback stores the new effectBitmap and reports it. getOutputBitmap assembles the final
 * watermarked image, and render replays the current mode to a listener. params must be set before
 * apply or getOutputBitmap runs.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.fastcapture.filter.FoodStyleRenderer;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.norsato.imageproc.MeituFleckCleaner;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.template.bean.Filter;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;

import java.io.File;
import java.util.ArrayList;

public class SelfieBeautyProcessor extends BaseSelfieEffectProcessor {

    /**
     * Parameter updates, overlay clearing and result delivery all go through this renderer, and
     * release stops its thread.
     */
    BeautyRenderer renderer;

    /**
     * Receives the blur, sharpen, face colour, filter and makeup strength settings inside queued
     * render events.
     */
    BeautyEffectManager landmarkRenderer;

    /**
     * 原图
     */
    Bitmap originalBitmap;

    /**
     * 美颜处理后的图片
     */
    Bitmap effectBitmap;

    Bitmap resultBitmap;

    boolean released;

    /**
     * 需要混合的两张图片。如果 {@link #params} 中的 strength < 0 ，则不进行混合
     */
    private Bitmap secondaryBitmap, mixBitmap, segmentBitmap;

    /**
     * 标记第一次调用{@link #apply(EffectParams, ResultCallback)}，初始化属性
     */
    private boolean initialized = false;

    /**
     * Created on the first landscape filter and reused afterwards.
     */
    private FoodStyleRenderer fastCaptureFilter;

    /**
     * Parses the built-in filter at filter_internal/1010/1000 with id 1000; applyParams uses it
     * for dye hair.
     */
    public static FilterData getDefaultFilterData() {

        FilterData mFilterData;
        String drawArrayPath = "filter_internal/1010/1000/drawArray.plist";

        String filterRootPath = "filter_internal/1010/1000";
        mFilterData = FilterDataHelper.parserFilterData(filterRootPath, drawArrayPath, 1000, 0);

        return mFilterData;
    }

    /**
     * Sets mode 3 and, if a listener is present, sends the original as the preview and then the
     * effect bitmap with the current params. render sends the same pair for mode 3.
     */
    final void notifyResultReady() {
        mode = 3;
        if (listener != null) {
            listener.onPreview(originalBitmap);
            listener.onEffectApplied(null, effectBitmap, params);
        }
    }

    @Override
    public void release() {

        if (renderer != null) {
            renderer.stopRenderThread();
        }
        released = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    public Bitmap getResultBitmap2() {
        return resultBitmap;
    }

    /**
     * A strength of -1 takes getOutputBitmap off the mixing branch.
     */
    public void clearSecondaryBitmap() {
        secondaryBitmap = null;
        if (params != null) {
            params.setStrength(-1f);
        }
    }

    /**
     * Builds a skin segment mask from the given bitmap and frees the segmenter. When face data
     * exists, it flattens the 310 landmarks of each face into x,y pairs for the cleaner. The
     * returned bitmap is the same object that was passed in; null comes back only for an
     * unavailable input.
     */
    Bitmap applySegmentation(Bitmap resultBitmap) {
        if (!BitmapTools.isAvailable(resultBitmap)) return null;

        MTPhotoSegment mtPhotoSegment = SegmentDetectUtil.createSkinSegment();
        Bitmap segmentBitmap = mtPhotoSegment.Run(resultBitmap, MTPhotoSegment.ResultType.CommonResult, true);

        mtPhotoSegment.release();

        if (getFaceData() != null) {
            int faceNum = getFaceData().getFaceCount();
            // 每张脸 310 个特征点，每个点 x、y 两个坐标
            float[] faceLandmarks = new float[faceNum * 310 * 2];
            InterPoint point = getInterPoint();
            // getInterPoint always returns an object, but it only holds landmarks when the
            // original bitmap and at least one face are present.
            if (point != null) {
                for (int faceIndex = 0; faceIndex < faceNum; faceIndex++) {
                    ArrayList<PointF> pointArrayList = point.getLandmarks(faceIndex,
                            InterPoint.PointType.TYPE_310);
                    for (int landmarkIndex = 0; landmarkIndex < 310; landmarkIndex++) {
                        // Face f, landmark i sits at f*620 + 2i. For face 1, landmark 5, the x
                        // goes to index 630 and the y to 631; with 2 faces the array holds 1240
                        // floats.
                        faceLandmarks[faceIndex * 2 * 310 + 2 * landmarkIndex] = pointArrayList.get(landmarkIndex).x;
                        faceLandmarks[faceIndex * 2 * 310 + 2 * landmarkIndex + 1] = pointArrayList.get(landmarkIndex).y;
                    }
                }
            }
            MeituFleckCleaner.a(resultBitmap, segmentBitmap, faceNum, faceLandmarks);
        }

        Bitmap segmentResultBitmap = resultBitmap;
        return segmentResultBitmap;
    }

    @Override
    public Bitmap getResultBitmap() {
        return originalBitmap;
    }

    /**
     * 获取 {@link #secondaryBitmap} 与 {@link #mixBitmap} 混合后的最终结果
     */
    @Override
    public Bitmap getOutputBitmap() {

        // Sources are tried in order. First comes the blend of secondaryBitmap and mixBitmap when
        // strength is 0 or more, then a live segmentBitmap, then effectBitmap. Every case except
        // strength 0 gets the watermark.
        if (params.getStrength() >= 0 && secondaryBitmap != null) {

            // Strength 0 returns mixBitmap as it is, without blending or watermark.
            if (params.getStrength() == 0) {
                return mixBitmap;
            }

            // If blending throws, the trace is printed and control falls through to the
            // watermarked effectBitmap.
            try {
                NativeBitmap origin = NativeBitmap.createBitmap(secondaryBitmap);
                NativeBitmap mix = NativeBitmap.createBitmap(mixBitmap);
                MixingUtil.alphaMix(origin, mix, params.getStrength());
                return WatermarkUtil.applyWatermark(origin.getImage(), params.getWaterEntity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (segmentBitmap != null && !segmentBitmap.isRecycled()) {
                return WatermarkUtil.applyWatermark(segmentBitmap, params.getWaterEntity());
            }
        }
        if (!BitmapTools.isAvailable(effectBitmap)) return null;
        return WatermarkUtil.applyWatermark(effectBitmap, params.getWaterEntity());
    }

    @Override
    public InterPoint getInterPoint() {
        final InterPoint point = new InterPoint();
        if (originalBitmap != null && getFaceData() != null) {
            if (getFaceData().getFaceCount() > 0) {
                point.run(originalBitmap, getFaceData());
            }
        }
        return point;
    }

    /**
     * A null photoData sets mode 0, so render just calls onReady. Otherwise mode 2 makes render
     * preview the effect bitmap, or the original when that is null.
     */
    @Override
    public void prepareAsync(final SelfiePhotoData photoData, Runnable callback) {
        if (photoData == null) {
            mode = 0;
        } else {
            super.setPhotoData(photoData);
            effectBitmap = this.photoData.getGlEffectBitmap();
            mode = 2;
            params = EffectParams.fromPhotoData(this.photoData);
            TaskExecutor.execute(new SelfieProcessTask(this, "SelfieGLAdvanceProcessTask", photoData));
        }
    }

    /**
     * Only landscape filters are styled; the bitmap is passed on with a type derived from the
     * filter id.
     */
    void saveFilterResult(Filter filter, Bitmap bitmap) {
        if (FilterUtils.isLandscapeFilter(filter)) {
            if (fastCaptureFilter == null) {
                fastCaptureFilter = new FoodStyleRenderer();
            }
            fastCaptureFilter.styleBitmap(bitmap, FilterUtils.typeForFilterId(filter.getFilterId()));
        }
    }

    /**
     * orgBitmap becomes the blend base and mixBitmap the layer. The strength only takes effect
     * when params already exists.
     */
    public void setMixParams(Bitmap mixBitmap, Bitmap orgBitmap, float strength) {
        this.secondaryBitmap = orgBitmap;
        this.mixBitmap = mixBitmap;
        if (params != null) {
            params.setStrength(strength);
        }
    }

    public void setSegmentBitmap(Bitmap segmentBitmap) {
        this.segmentBitmap = segmentBitmap;
    }

    @Override
    public BaseSelfieEffectProcessor.EffectResult processPhoto(SelfiePhotoData photoData) {

        if (photoData != null
                && BitmapTools.isAvailable(photoData.getGlEffectBitmap())
                && BitmapTools.isAvailable(photoData.getGlOriBitmap())) {
            BaseSelfieEffectProcessor.EffectResult result = new BaseSelfieEffectProcessor.EffectResult();
            result.setResultImage(photoData.getGlOriBitmap());
            result.setMaskImage(photoData.getGlEffectBitmap());
            return result;
        } else {
            return null;
        }
    }

    @Override
    public void apply(final BaseSelfieEffectProcessor.EffectParams newParams,
                      final BaseSelfieEffectProcessor.ResultCallback callback) {
        if (newParams == null) {
            return;
        }
        applyParams(newParams, callback);
    }

    private void applyParams(final BaseSelfieEffectProcessor.EffectParams newParams,
                             final BaseSelfieEffectProcessor.ResultCallback callback) {

        // The whole update is passed to renderer.queueEvent, so params and initialized are read
        // and written inside those events. The first event pushes every setting; later events push
        // only what differs from the params stored by the previous event.
        renderer.queueEvent(() -> {
            if (!initialized || newParams.getMakeupAlpha()[4] != params.makeupAlpha[4]) {
                landmarkRenderer.setBlurAlpha(newParams.getMakeupAlpha()[4] / 100f);
                landmarkRenderer.setFrontCamera(super.photoData.isFront());
            }

            if (!initialized || newParams.isBlur() != params.isBlur()) {
                landmarkRenderer.blurAlongRender.a(newParams.isBlur());
            }

            if (!initialized || newParams.isDark() != params.isDark()) {
                landmarkRenderer.beautyRender.a(newParams.isDark());
            }

            if (!initialized || newParams.getClarityAlpha() != params.getClarityAlpha()) {
                landmarkRenderer.setSharpenAlpha(newParams.getClarityAlpha() / 100f);
            }

            // A non-zero filter, or a true FilterParamsModel.getIsUseArOrArDiy, pins face colour
            // alpha at 0.25. Otherwise index 12 is mapped by
            // MovingAverageController.fromSliderValue and divided by 100.
            if (!initialized || newParams.makeupAlpha[12] != params.makeupAlpha[12]) {
                if ((newParams.getFilter() != null
                        && newParams.getFilter().getFilterId() != 0)
                        || FilterParamsModel.getIsUseArOrArDiy()) {
                    landmarkRenderer.setFaceColorAlpha(0.25f);
                } else {
                    landmarkRenderer.setFaceColorAlpha(
                            MovingAverageController.fromSliderValue(newParams.getMakeupAlpha()[12]) / 100f);
                }
            }
            // The default beauty config is loaded on every event but applied only on the first.
            BeautyDefaultConfigVaule configVaule = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());
            if (!initialized && configVaule != null) {
                landmarkRenderer.setBeautyParams(configVaule);
            }

            if (newParams.getFilter() != null) {

                // A new filter clears the overlay, rebuilds its data through buildFilterData and
                // sets its alpha; an unchanged filter only updates alpha when the alpha differs.
                // New-mode filters take their alpha through a different setter from the others.
                if (!initialized
                        || !newParams.isSameFilter(params)) {

                    renderer.clearOverlay();

                    FilterData filterData = buildFilterData(newParams.getFilter());
                    landmarkRenderer.skinRender.setFilterData(filterData);
                    if (isNewModeFilter(newParams.getFilter())) {
                        landmarkRenderer.skinRender.a(newParams.getFilter().getAlpha() / 100f);
                    } else {
                        landmarkRenderer.skinRender.c(newParams.getFilter().getAlpha() / 100f);
                    }
                } else {
                    if (newParams.getFilter().getAlpha() != params.getFilter().getAlpha()) {
                        if (isNewModeFilter(newParams.getFilter())) {
                            landmarkRenderer.skinRender.a(newParams.getFilter().getAlpha() / 100f);
                        } else {
                            landmarkRenderer.skinRender.c(newParams.getFilter().getAlpha() / 100f);
                        }
                    }
                }
            }


            // Dye hair is reapplied on every event while the preference is on and the photo has no
            // dye-hair effect. It uses the default filter, with index 8 of makeupAlpha as its
            // strength.
            if (BeautyPrefs.isDyeHairEnabled(BaseApplication.getApplication()) && !photoData.hasDyeHairEffect()) {
                FilterData dyeHairData = getDefaultFilterData();
                int alpha = newParams.getMakeupAlpha()[8];
                if (dyeHairData != null) {
                    landmarkRenderer.renderHelper.setFilterData(dyeHairData);
                    landmarkRenderer.renderHelper.a(alpha / 100f);
                }
            }

            // Percent values become 0 to 1 fractions. Indices 10 and 11 are set only when
            // BeautyPrefs.isFeatureDisabled is true, and indices 5 to 7 only when body lift is
            // needed.
            if (!initialized || !newParams.isSameLevels(params)) {
                landmarkRenderer.setMakeupStrength(4099, newParams.getMakeupAlpha()[1] / 100f);
                landmarkRenderer.setMakeupStrength(4100, newParams.getMakeupAlpha()[3] / 100f);
                landmarkRenderer.setMakeupStrength(4097, newParams.getMakeupAlpha()[2] / 100f);
                landmarkRenderer.setMakeupStrength(4098, newParams.getMakeupAlpha()[0] / 100f);
                if (BeautyPrefs.isFeatureDisabled(BaseApplication.getApplication())) {
                    landmarkRenderer.setMakeupStrength(4101, newParams.getMakeupAlpha()[10] / 100f);
                    landmarkRenderer.setMakeupStrength(4111, newParams.getMakeupAlpha()[11] / 100f);
                }
                if (newParams.isNeedBodyLift()) {
                    landmarkRenderer.setMakeupStrength(4103, newParams.getMakeupAlpha()[5] / 100f);
                    landmarkRenderer.setMakeupStrength(4105, newParams.getMakeupAlpha()[6] / 100f);
                    landmarkRenderer.setMakeupStrength(4104, newParams.getMakeupAlpha()[7] / 100f);
                }
            }

            initialized = true;
            // The clone becomes the baseline for the next event's comparisons.
            params = newParams.clone();

            // Each queued event installs a new result callback. Because applySegmentation returns
            // either its input or null, effectBitmap ends up as the rendered bitmap in either
            // branch.
            renderer.setResultCallback(result -> {

                Bitmap segResultBitmap;
                if (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication())) {
                    segResultBitmap = applySegmentation(result);
                } else {
                    segResultBitmap = null;
                }
                effectBitmap = segResultBitmap == null ? result : segResultBitmap;
                callback.onResult(null, effectBitmap);
            });
        });
    }

    /**
     * True when the makeup map exists and holds an entry for key 14.
     */
    final boolean hasMakeupParam(SelfiePhotoData photoData) {
        return photoData.getMakeupParamMap() != null && photoData.getMakeupParamMap().get(14) != null;
    }


    @Override
    public void render(@NonNull EffectListener listener) {
        super.render(listener);

        if (mode == 3) {
            listener.onPreview(originalBitmap);
            listener.onEffectApplied(null, effectBitmap, params);
        } else if (mode == 2) {
            listener.onPreview(effectBitmap == null ? originalBitmap : effectBitmap);
        } else {
            listener.onReady();
        }
    }

    /**
     * Examples: an id of null or 0 uses the filter path itself with filterConfig.plist and id 0.
     * Id 12 with path /x/12/a.png and new mode YES gives /x/12/drawArray.plist. Id 12 with an
     * empty path falls back to ori_filter_config/filterConfig.plist with id 0.
     */
    public static FilterData buildFilterData(@NonNull Filter filter) {
        String preData;
        String segString = "filterConfig.plist";
        Integer id = 0;
        if (filter.getFilterId() == null || filter.getFilterId() == 0) {
            preData = filter.getFilterPath();
        } else {
            id = filter.getFilterId();
            if (!TextUtils.isEmpty(filter.getFilterPath())) {
                preData = new File(filter.getFilterPath()).getParent();
                String needNewMode = filter.getNeedNewMode();
                if (!TextUtils.isEmpty(needNewMode) && "YES".equalsIgnoreCase(needNewMode)) {
                    segString = "drawArray.plist";
                }
            } else {
                preData = "ori_filter_config";
                id = 0;
            }
        }
        String configPath = preData + File.separator + segString;
        Debug.b("dev", "configPath=" + configPath);
        return FilterManager.parseFilterData(preData, configPath, id, 0);
    }

    /**
     * A case-insensitive YES in needNewMode marks a new-mode filter; a null filter or an empty
     * value means old mode.
     */
    private boolean isNewModeFilter(Filter filter) {
        return filter != null && !TextUtils.isEmpty(filter.getNeedNewMode()) && "YES".equalsIgnoreCase(filter.getNeedNewMode());
    }
}

/*
 * Applies recorded photo edits to bitmaps and saves the results. applyEditsToImages parses a JSON
 * edit record into one of two shapes: a list of TuneRecord items (type 1) or a BeautySettings
 * object (type 0). It shows a toast if the record names a missing or paid filter, then processes
 * each image in turn. For each image it loads a size-capped NativeBitmap, detects faces, applies
 * the edits, saves a new file, reports progress and logs an analytics event. applyEffect handles a
 * single TuneRecord by its name, using native processors, GL tune groups run through BitmapChain,
 * or ImageRenderer render steps. BeautySettings instead go through buildBeautyRenderers and,
 * optionally, cleanFlecks, while applyEffectList is the single-bitmap entry point.
 */
package com.norsato.mypage.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.beautymain.nativecontroller.FilterEffectProcessor;
import com.norsato.beautymain.nativecontroller.SkinBeautyProcessor;
import com.norsato.beautymain.tune.EffectTextureTuner;
import com.norsato.beautymain.tune.FaceColorFilter;
import com.norsato.beautymain.tune.HalationTuneGroup;
import com.norsato.beautymain.tune.HighlightTuneGroup;
import com.norsato.beautymain.tune.ScrawlTuneView;
import com.norsato.beautymain.tune.ShaderParamGroup;
import com.norsato.beautymain.tune.SkinToneTuneGroup;
import com.norsato.beautymain.tune.ToneTuneGroup;
import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ImageSaver;
import com.norsato.util.LocationUtils;
import com.norsato.util.Md5Util;
import com.norsato.util.Stopwatch;
import com.norsato.util.ThreadUtils;
import com.norsato.util.TextureUtil;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ImageRenderer;
import com.elrovio.camera.beauty.FaceDetectUtil;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.face.RtEffectFaceBinder;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.CountryClipLimits;
import com.google.gson.reflect.TypeToken;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.ClarityProcessor;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.EyeZoomProcessor;
import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.processor.FacialFeature3DProcessor;
import com.renvozo.core.processor.MTuneProcessor;
import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.processor.MteNoseBeautyProcessor;
import com.renvozo.core.processor.RemoveBlackEyeProcessor;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.processor.TeethBeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.norsato.imageproc.MeituFleckCleaner;
import com.renvozo.parse.FilterData;
import com.renvozo.render.MTBeautyRender;
import com.renvozo.render.MTBlurAlongRender;
import com.renvozo.template.bean.Filter;
import com.renvozo.webview.utils.SharedGson;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.galdarix.GaldaRixConfig;
import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.DefaultConfig;
import app.config.PictureSettings;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageEffects {

    /**
     * Called on the UI thread after each successful save, with the number of results saved so far
     * and the size of the input list.
     */
    public interface ProgressListener {
        void onProgress(int current, int total);
    }

    /**
     * 将编辑记录应用到图片列表，保存为新文件。
     */
    public static List<CAImageInfo> applyEditsToImages(Activity activity, String editRecord, List<CAImageInfo> images, ProgressListener progressListener) {
        // Returns null rather than an empty list for a null or empty input, and also for an
        // unparsable record. Callers must tell null apart from an empty result list.
        if (images == null || images.isEmpty()) {
            return null;
        }

        RecordEnvelope payload = null;
        List<TuneRecord> effectItems = null;
        BeautySettings beautyConfig = null;
        // Parsing happens in two stages: the envelope first, then its effect record, chosen by
        // type. If only the second stage throws, payload stays non-null and both edit holders stay
        // null. In that case the images are still loaded and re-saved, but no edits are applied.
        try {
            payload = (RecordEnvelope) SharedGson.gson().fromJson(editRecord, new TypeToken<RecordEnvelope>() {
            }.getType());
            if (payload != null) {
                if (payload.getType() == 1) {
                    effectItems = SharedGson.gson().fromJson(payload.getEffectRecord(), new TypeToken<List<TuneRecord>>() {
                    }.getType());
                } else if (payload.getType() == 0) {
                    beautyConfig = SharedGson.gson().fromJson(payload.getEffectRecord(), new TypeToken<BeautySettings>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        // An envelope whose type is neither 0 nor 1 also gets past this check. It then takes the
        // BeautySettings branch with a null config, so every image is saved unedited.
        if (payload == null) {
            return null;
        }

        List<CAImageInfo> resultImages = new ArrayList<>();
        // The result is passed to applyEffect and decides the mode argument of the SMOOTH and
        // ONE_KEY processors.
        boolean isOfNorthAmerica = !LocationUtils.isOutsideNorthAmerica(activity);
        int maxSquare = PictureSettings.getMaxImageSize(activity);

        // These checks only show a toast on the UI thread. A missing or paid filter does not stop
        // the batch. The "missing" warning takes priority over the "paid" one.
        if (payload.getType() == 1) {
            if (hasMissingFilter(effectItems)) {
                ThreadUtils.runOnUiThread(() -> ToastUtil.showToast((Context) activity, activity.getString(R.string.filter_no_use_tips)));
            } else if (hasPaidFilter(activity, effectItems)) {
                ThreadUtils.runOnUiThread(() -> ToastUtil.showToast((Context) activity, activity.getString(R.string.filter_need_paid_tips)));
            }
        } else {
            if (isMissingFilter(beautyConfig)) {
                ThreadUtils.runOnUiThread(() -> ToastUtil.showToast((Context) activity, activity.getString(R.string.filter_no_use_tips)));
            } else if (isPaidFilter(activity, beautyConfig)) {
                ThreadUtils.runOnUiThread(() -> ToastUtil.showToast((Context) activity, activity.getString(R.string.filter_need_paid_tips)));
            }
        }

        // The loop walks the images from last to first, and each result is inserted at index 0, so
        // the output keeps input order. For example, with inputs [A, B, C], C' is saved first,
        // then the list becomes [B', C'], then [A', B', C'].
        for (int i = images.size(); i > 0; i--) {
            CAImageInfo image = images.get(i - 1);
            NativeBitmap bitmap = MteImageLoader.loadImageFromFileToNativeBitmap(image.getImagePath(), maxSquare);

            // Images that fail to load or have zero size are skipped silently. They produce no
            // result and no progress callback.
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                continue;
            }

            // Detection runs once per image, and the same faceData and interPoint are shared by
            // every edit applied to that image.
            FaceData faceData = FaceDetectUtil.detectFace(bitmap, (ArrayList) null);
            InterPoint interPoint = FaceDetectUtil.getInterPoint(bitmap, faceData);

            // Each TuneRecord is applied to the output of the previous one, so the order of the
            // records is the order of the effects. The true final argument is the hasFilterLicense
            // flag that applyEffect checks in its FILTER branch.
            if (payload.getType() == 1 && effectItems != null) {
                for (TuneRecord item : effectItems) {
                    bitmap = applyEffect(activity, bitmap, faceData, interPoint, item, isOfNorthAmerica, true);
                }
            } else if (beautyConfig != null) {
                bitmap = applyBeautyConfig(bitmap, faceData, interPoint, beautyConfig);
            }

            // The original edit record is passed along with the bitmap when it is saved, and is
            // also stored on the resulting CAImageInfo.
            String resultPath = StoragePaths.createSavePath();
            boolean success = ImageSaver.saveNativeBitmapAndScan(bitmap, resultPath, null, editRecord);
            if (success) {
                CAImageInfo resultImage = new CAImageInfo();
                resultImage.setImageEditRecord(editRecord);
                resultImage.setImagePath(resultPath);
                resultImages.add(0, resultImage);
                if (progressListener != null) {
                    List<CAImageInfo> list = resultImages;
                    // The lambda reads list.size() when it runs on the UI thread. If three images
                    // are given and the middle one fails to load, the callbacks report 1/3 and
                    // then 2/3, never 3/3.
                    ThreadUtils.runOnUiThread(() -> progressListener.onProgress(list.size(), images.size()));
                }
                // The analytics event is logged only after a successful save, and uses the source
                // image path, not the new file.
                reportPhotoSource(image.getImagePath());
            }
        }

        return resultImages;
    }

    /**
     * 判断效果列表是否需要分割掩膜
     */
    private static boolean needsSegmentMask(@NonNull List<TuneRecord> effectItems) {
        // Returns true at the first record that needs it: any ONE_KEY record, a FILTER record with
        // id 871 or 535, or a FILTER whose Filter entry reports isNeedMask. An empty list returns
        // false. applyEffectList uses the result to decide whether to run face detection.
        for (TuneRecord item : effectItems) {
            if ("ONE_KEY".equals(item.getName())) {
                return true;
            }
            if ("FILTER".equals(item.getName())) {
                if (item.getId() == 871 || item.getId() == 535) {
                    return true;
                }
                Filter filter = FilterManager.getFilterById(item.getId());
                if (filter != null && filter.isNeedMask()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs a "beautifysave" event with one parameter whose value depends only on the string
     * Md5Util returns for the source file.
     */
    private static void reportPhotoSource(String originalUri) {
        Map<String, String> map = new HashMap<>(16);
        String md5 = Md5Util.getFileSource(originalUri);
        // TextUtils.isEmpty also treats null as empty. So a null, empty or non-32-character value
        // selects the first category, and only an exactly 32-character value selects the second.
        if (TextUtils.isEmpty(md5) || md5.length() != 32) {
            map.put("照片来源分类", "非来自BP");
        } else {
            map.put("照片来源分类", "来自BP");
        }

        MtAnalyticsAgent.logEventWithParams("beautifysave", map);
    }

    /**
     * 对单张图片应用编辑项
     */
    public static NativeBitmap applyEffect(Context context, NativeBitmap bitmap, FaceData faceData,
                                           InterPoint interPoint, TuneRecord item, boolean isOfNorthAmerica,
                                           boolean hasFilterLicense) {
        // The record name is compared against each known name in turn. A name that matches nothing
        // leaves the bitmap untouched. Branches that call a processor without reassigning bitmap
        // return the same object they were given. Branches that build a BitmapChain or use
        // ImageRenderer return a new bitmap reference.
        if ("SMOOTH".equals(item.getName())) {
            // Both calls differ only in the fourth argument: 1 when the caller reports North
            // America, otherwise 0. applyEffectList always passes false here, so it always uses 0.
            if (isOfNorthAmerica) {
                BeautyProcessor.skinBeautyInternational(bitmap, faceData, interPoint, 1, item.getValue());
            } else {
                BeautyProcessor.skinBeautyInternational(bitmap, faceData, interPoint, 0, item.getValue());
            }
        } else if ("TEETH_WHITEN".equals(item.getName())) {
            TeethBeautyProcessor.autoTeethBeautyOptim(bitmap, interPoint, faceData, item.getValue(), true);
        } else if ("BRIGHTEN_EYE".equals(item.getName())) {
            EyeBrightProcessor.autoBrightEyeOstu(bitmap, faceData, interPoint, item.getValue());
        } else if ("SLIM".equals(item.getName())) {
            FaceSlimProcessor.autoSlimFace(bitmap, interPoint, item.getValue());
        } else if ("ACNE".equals(item.getName())) {
            // The spot-removal call also receives a flag computed from LocationUtils.isIndia for
            // the given context.
            boolean isIndia = LocationUtils.isIndia(context);
            RemoveSpotsProcessor.autoRemoveSpots2(bitmap, faceData, interPoint, item.getValue(), isIndia);
        } else if ("DARK_CIRCLE".equals(item.getName())) {
            RemoveBlackEyeProcessor.autoRemoveBlackEye(bitmap, faceData, interPoint, item.getValue());
        } else if ("ONE_KEY".equals(item.getName())) {
            SkinBeautyProcessor.applySkinBeauty(bitmap, faceData, interPoint,
                    SkinBeautyProcessor.createParameter(isOfNorthAmerica ? 1 : 0, item.getValue()),
                    isOfNorthAmerica ? 1 : 0, item.getValue());
        } else if ("EYES_ENLARGE".equals(item.getName())) {
            EyeZoomProcessor.autoZoomEye(bitmap, interPoint, item.getValue());
        } else if ("FACIAL_FEATURES".equals(item.getName())) {
            FacialFeature3DProcessor.facialFeature3D(bitmap, faceData, interPoint, item.getValue());
        } else if ("NARROW_NOSE".equals(item.getName())) {
            MteNoseBeautyProcessor.zoomWingOfNose(bitmap, interPoint, faceData, item.getValue());
        } else if ("SKIN_TONE".equals(item.getName())) {
            // An A/B switch picks the path. FaceColorFilter is prepared from the face data and the
            // raw Bitmap. Otherwise a SkinToneTuneGroup gets a skin mask built in the
            // PictureSettings mask mode, plus a lookup chosen by the record id. Either way, the
            // record value sets the strength.
            BitmapChain chain = new BitmapChain(bitmap);
            if (ABTestUtils.useFaceColorFilter()) {
                FaceColorFilter filter = new FaceColorFilter(context);
                filter.prepareFaceColor(faceData, bitmap.getImage());
                filter.applyFaceColor(item.getValue());
                chain.add(filter);
            } else {
                SkinToneTuneGroup group = new SkinToneTuneGroup(context);
                group.setMask(MteBaseEffectUtil.createSkinMaskBitmap(bitmap, faceData, PictureSettings.getSkinMaskMode()), true);
                group.setLookup(context, item.getId());
                group.setProgress(item.getValue());
                chain.add(group);
            }
            // chain.build() runs the tune object that was added and returns the result as a new
            // NativeBitmap reference, which replaces the local bitmap.
            bitmap = chain.build();
        } else if ("FILTER".equals(item.getName())) {
            // The filter is rendered unless hasFilterLicense is true and the filter id belongs to
            // a paid group. applyEditsToImages passes true, and applyEffectList passes false.
            if (!(hasFilterLicense && FilterUtils.isPaidGroupByFilterId(context, item.getId()))) {
                bitmap = ImageRenderer.render(bitmap,
                        buildFilterRenderers(item, faceData, bitmap.getImage()), true);
            }
        } else if ("REMOLD".equals(item.getName())) {
            // Remolding needs landmarks, so it is skipped when no face was found or faceData is
            // null.
            if (faceData != null && faceData.getFaceCount() > 0) {
                bitmap = ImageRenderer.renderStep(bitmap, buildRemoldRenderer(item, faceData), true);
            }
        } else if ("DEFINITION".equals(item.getName())) {
            BitmapChain chain = new BitmapChain(bitmap);
            ToneTuneGroup group = new ToneTuneGroup(context);
            // The gray-blur data is sized by the bitmap's own width and height.
            group.setGrayBlur(ClarityProcessor.getGrayBlurData(bitmap, 3), bitmap.getWidth(), bitmap.getHeight());
            int[] size = new int[2];
            // The size array is an out-parameter. Java evaluates arguments left to right, so
            // size[0] and size[1] are read only after getHistongramData has filled them.
            // setImageSize then reuses the same two values.
            group.setStructHistogram(ClarityProcessor.getHistongramData(bitmap, size, 25), size[0], size[1]);
            group.setImageSize(size[0], size[1]);
            group.setSharpenStrength(item.getValue());
            chain.add(group);
            bitmap = chain.build();
        } else if ("FILL_LIGHT".equals(item.getName())) {
            BitmapChain chain = new BitmapChain(bitmap);
            HalationTuneGroup group = new HalationTuneGroup(context);
            group.loadLookup(context);
            group.setAlpha(item.getValue());
            chain.add(group);
            bitmap = chain.build();
        } else if ("HIGH_LIGHT".equals(item.getName())) {
            BitmapChain chain = new BitmapChain(bitmap);
            HighlightTuneGroup group = new HighlightTuneGroup(context);
            group.loadDodge(context);
            group.setDodgeDegree(item.getValue());
            chain.add(group);
            bitmap = chain.build();
        } else if (isLightingEffect(item)) {
            // COLOR_TEMP, SHADOW and FADE share one EffectTextureTuner. It is built from the
            // sub-dictionary under "增强" in the first entry of glEffectParams.plist, loaded from
            // the assets.
            BitmapChain chain = new BitmapChain(bitmap);
            MtePlistParser parser = new MtePlistParser();
            MteDict dict = parser.parse("glEffectParams.plist", context.getAssets());
            MteDict effectDict = (MteDict) dict.objectForIndex(0);
            MteDict tuneDict = (MteDict) effectDict.objectForKey("增强");
            EffectTextureTuner tuner = new EffectTextureTuner(context, tuneDict);
            // Every level the tuner exposes is first reset to 0. This ensures only the one level
            // chosen below is non-zero in the shader.
            tuner.setIntArrayParam(new int[]{0}, "智能补光", 0);
            tuner.setLevelParam(new ShaderParamGroup.FloatUniform(0.0f, "alpha"), "智能补光", 0);
            tuner.setLevelParam(new ShaderParamGroup.FloatUniform(0.0f, "alpha"), "锐化", 0);
            tuner.setLevelParam(new ShaderParamGroup.FloatUniform(0.0f, "alpha"), "褪色", 0);
            tuner.setLevelParam(new ShaderParamGroup.FloatUniform(0.0f, "alpha"), "色温", 0);
            tuner.setLevelParam(new ShaderParamGroup.FloatUniform(0.0f, "alpha"), "暗部改善", 0);

            // COLOR_TEMP drives "色温" and SHADOW drives "暗部改善". The final else handles FADE and
            // drives "褪色", because isLightingEffect admits only these three names.
            if ("COLOR_TEMP".equals(item.getName())) {
                tuner.setLevelParam(new ShaderParamGroup.FloatUniform(item.getValue(), "alpha"), "色温", 0);
            } else if ("SHADOW".equals(item.getName())) {
                tuner.setLevelParam(new ShaderParamGroup.FloatUniform(item.getValue(), "alpha"), "暗部改善", 0);
                NativeBitmap mask = EnhanceProcessor.getShadowHighLightMask(bitmap, 30);
                // The shadow mask is computed now, with the value 30. Its GL texture is created
                // inside a task queued on the chain rather than here, and only then bound to the
                // tuner as "mt_tempData3".
                chain.addTask(() -> {
                    int texture = TextureUtils.createTexture(mask.getImage(), true);
                    tuner.setMaskParam(new ShaderParamGroup.TextureEntry(texture, "mt_tempData3"), "暗部改善", 0);
                });
            } else {
                tuner.setLevelParam(new ShaderParamGroup.FloatUniform(item.getValue(), "alpha"), "褪色", 0);
            }
            chain.add(tuner);
            // refresh() is called after the tuner joins the chain and before build(), so the level
            // values set above are in place when the chain renders.
            tuner.refresh();
            bitmap = chain.build();
        } else if ("CONTRAST".equals(item.getName())) {
            // CONTRAST, BRIGHT and SATURATE each build a fresh ScrawlTuneView with its texture
            // reloaded. They differ only in which setter receives the record value: setBrushSize,
            // applyZoom or setZoomScale.
            BitmapChain chain = new BitmapChain(bitmap);
            ScrawlTuneView tune = new ScrawlTuneView(context);
            tune.reloadTexture(context);
            tune.setBrushSize(item.getValue());
            chain.add(tune);
            bitmap = chain.build();
        } else if ("BRIGHT".equals(item.getName())) {
            BitmapChain chain = new BitmapChain(bitmap);
            ScrawlTuneView tune = new ScrawlTuneView(context);
            tune.reloadTexture(context);
            tune.applyZoom(item.getValue());
            chain.add(tune);
            bitmap = chain.build();
        } else if ("SATURATE".equals(item.getName())) {
            BitmapChain chain = new BitmapChain(bitmap);
            ScrawlTuneView tune = new ScrawlTuneView(context);
            tune.reloadTexture(context);
            tune.setZoomScale(item.getValue());
            chain.add(tune);
            bitmap = chain.build();
        } else if ("HALATION".equals(item.getName())) {
            BitmapChain chain = new BitmapChain(bitmap);
            HalationTuneGroup group = new HalationTuneGroup(context);
            group.loadLookup(context);
            group.setDegree(item.getValue());
            chain.add(group);
            bitmap = chain.build();
        }
        // Returns either the same reference the method received or the one produced by the branch
        // that ran.
        return bitmap;
    }

    /**
     * Decides which names reach the shared plist tuner branch in applyEffect.
     */
    private static boolean isLightingEffect(TuneRecord item) {
        return "COLOR_TEMP".equals(item.getName())
                || "SHADOW".equals(item.getName())
                || "FADE".equals(item.getName());
    }

    /**
     * 构建滤镜渲染步骤
     */
    private static List<ImageRenderer.RenderStep> buildFilterRenderers(TuneRecord item, FaceData faceData, Bitmap originBitmap) {
        // Steps run in list order. First comes a beauty pass, if the filter id is known. Next come
        // optional dark-corner and blur passes from the mini effects. Last comes the filter
        // itself, if the id is known. An unknown id with no enabled mini effects yields an empty
        // list.
        List<ImageRenderer.RenderStep> steps = new ArrayList<>();
        Filter filter = FilterManager.getFilterById(item.getId());

        if (filter != null) {
            // Each step builds a new renderer every time it runs, so no renderer state carries
            // over between calls.
            steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                MTBeautyRender beautyRender = new MTBeautyRender();
                beautyRender.b(MTBeautyRender.BeautyType.Beauty_ScaleBeautyLevel);
                beautyRender.a(MTBeautyRender.BeautyType.Beauty_Meiyan_Anatta);
                beautyRender.setWhiteAlpha(0.7f);
                beautyRender.setFaceData(FilterFaceDataConverter.toFilterFaceData(faceData));
                beautyRender.a(CountryClipLimits.getDurationLimit(BaseApplication.getApplication()) / 100.0f);
                beautyRender.b(CountryClipLimits.getDefaultLimit(BaseApplication.getApplication()) / 100.0f);
                beautyRender.a(true);
                beautyRender.setSkinAlpha(0.0f);
                return beautyRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
            });
        }

        List<TuneRecord> miniEffects = item.getMiniEffects();
        if (miniEffects != null) {
            for (TuneRecord miniEffect : miniEffects) {
                // A mini effect is enabled only when its value is exactly 1.0f. Any other value,
                // including 0.9f, adds no step.
                if ("DARK_CORNER".equals(miniEffect.getName()) && miniEffect.getValue() == 1.0f) {
                    steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                        com.renvozo.render.DarkCornerRender colorRender = new com.renvozo.render.DarkCornerRender();
                        colorRender.a();
                        colorRender.a(true);
                        colorRender.setFaceData(FilterFaceDataConverter.toFilterFaceData(faceData));
                        return colorRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
                    });
                } else if ("BLUR".equals(miniEffect.getName()) && miniEffect.getValue() == 1.0f) {
                    steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                        MTBlurAlongRender blurRender = new MTBlurAlongRender();
                        blurRender.a();
                        blurRender.a(true);
                        blurRender.a(MTBlurAlongRender.BlurAlongType.Blur_Custom, 0);
                        return blurRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
                    });
                }
            }
        }

        // The strength comes from the record value, and FilterUtils.needsNewMode decides which of
        // two setters receives it.
        if (filter != null) {
            steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                com.renvozo.render.FilterDataRender filterRender = new com.renvozo.render.FilterDataRender();
                FilterData filterData = FilterEffectProcessor.loadFilterData(item.getId());
                filterRender.setFaceData(FilterFaceDataConverter.toFilterFaceData(faceData));
                filterRender.setFilterData(filterData);
                if (FilterUtils.needsNewMode(filter)) {
                    filterRender.a(item.getValue());
                } else {
                    filterRender.c(item.getValue());
                }
                if ("YES".equalsIgnoreCase(filter.getNeedBodyMask())) {
                    // The body and hair masks are segmented from originBitmap, the Bitmap captured
                    // when the steps were built. They are not taken from the step's input texture,
                    // so they reflect the image before this render.
                    filterRender.setBodyTexture(TextureUtil.createTexture(SegmentDetectUtil.segmentBodyBitmap(originBitmap), false));
                }
                if ("YES".equalsIgnoreCase(filter.getNeedHairMask())) {
                    filterRender.setHairTexture(TextureUtil.createTexture(SegmentDetectUtil.segmentHairBitmap(originBitmap, false, 0), false));
                }
                return filterRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
            });
        }

        return steps;
    }

    /**
     * Returns null when the REMOLD record has no mini effects. Otherwise the step wraps the face
     * data together with those sub-records.
     */
    private static ImageRenderer.RenderStep buildRemoldRenderer(TuneRecord item, FaceData faceData) {
        List<TuneRecord> miniEffects = item.getMiniEffects();
        if (miniEffects != null) {
            return new FaceLandmarkListener(faceData, miniEffects);
        }
        return null;
    }

    /**
     * 按塑形子项（以 ID 区分部位）设置五官参数并绘制到输出纹理
     */
    static int applyFrameEffects(FaceData faceData, List<TuneRecord> remoldItems, int inputTexture, int outputTexture,
                            int inputFrameBuffer, int outputFrameBuffer, int width, int height) {
        // A new MTuneProcessor is initialised and given the face data at the frame size each time,
        // before any parameter is set.
        MTuneProcessor processor = new MTuneProcessor();
        processor.init();
        processor.setFaceData(faceData, width, height);
        float[] eyeParams = new float[MTTuneEffectParam.EyeMax];
        float[] noseParams = new float[MTTuneEffectParam.NoseMax];
        float[] mouthParams = new float[MTTuneEffectParam.MouthMax];
        float[] faceParams = new float[MTTuneEffectParam.FaceMax];
        // Arrays start zeroed, so features with no matching record stay at 0. Ids outside 0–13 are
        // ignored. When an id repeats, the later record overwrites the earlier one.
        for (TuneRecord item : remoldItems) {
            switch (item.getId()) {
                case 0:
                    // Id 0 fills two slots from one value: with a value of 0.5, the first gets 0.4
                    // and the second 0.3.
                    faceParams[MTTuneEffectParam.FaceMandible] = item.getValue() * 0.8f;
                    faceParams[MTTuneEffectParam.FaceChin] = item.getValue() * 0.6f;
                    break;
                case 1:
                    faceParams[MTTuneEffectParam.FaceWidth] = item.getValue();
                    break;
                case 2:
                    eyeParams[MTTuneEffectParam.EyeSize] = item.getValue();
                    break;
                case 3:
                    eyeParams[MTTuneEffectParam.EyeHeight] = item.getValue();
                    break;
                case 4:
                    eyeParams[MTTuneEffectParam.EyeDistance] = item.getValue();
                    break;
                case 5:
                    // Ids 5 and 11 are the two cases that store the negated value, so 0.5 becomes
                    // -0.5.
                    eyeParams[MTTuneEffectParam.EyeTilt] = -item.getValue();
                    break;
                case 6:
                    noseParams[MTTuneEffectParam.NoseSize] = item.getValue();
                    break;
                case 7:
                    noseParams[MTTuneEffectParam.NoseUpDown] = item.getValue();
                    break;
                case 8:
                    noseParams[MTTuneEffectParam.NoseWingWidth] = item.getValue();
                    break;
                case 9:
                    noseParams[MTTuneEffectParam.NoseBridgeWidth] = item.getValue();
                    break;
                case 10:
                    noseParams[MTTuneEffectParam.NoseHeadSize] = item.getValue();
                    break;
                case 11:
                    mouthParams[MTTuneEffectParam.MouthSize] = -item.getValue();
                    break;
                case 12:
                    mouthParams[MTTuneEffectParam.MouthHeight] = item.getValue();
                    break;
                case 13:
                    mouthParams[MTTuneEffectParam.MouthThick] = item.getValue();
                    break;
                default:
                    break;
            }
        }
        // All four groups are set before drawing, including groups that stayed all zero.
        processor.setParameterValues(MTTuneEffectParam.Type.MT_NoseLift.ordinal(), noseParams);
        processor.setParameterValues(MTTuneEffectParam.Type.MT_FaceLift.ordinal(), faceParams);
        processor.setParameterValues(MTTuneEffectParam.Type.MT_MouthLift.ordinal(), mouthParams);
        processor.setParameterValues(MTTuneEffectParam.Type.MT_EyeLift.ordinal(), eyeParams);
        // Draws from inputTexture into outputTexture, and always returns outputTexture whatever
        // the draw reports.
        processor.drawToTexture(0, inputTexture, width, height, outputTexture);
        return outputTexture;
    }

    /**
     * 应用美颜+后处理
     */
    public static NativeBitmap applyBeautyConfig(NativeBitmap bitmap, FaceData faceData,
                                                 InterPoint interPoint, BeautySettings config) {
        // All beauty steps render in one pass through ImageRenderer. The optional fleck cleaning
        // then works on the rendered bitmap, not the original.
        List<ImageRenderer.RenderStep> steps = buildBeautyRenderers(bitmap, config, faceData);
        NativeBitmap beautified = ImageRenderer.render(bitmap, steps,
                false);

        // 开关打开时，美颜后再去除斑点
        if (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication())) {
            return cleanFlecks(beautified, faceData, interPoint);
        }
        return beautified;
    }

    public static List<ImageRenderer.RenderStep> buildBeautyRenderers(NativeBitmap bitmap, BeautySettings config, FaceData faceData) {
        List<ImageRenderer.RenderStep> steps = new ArrayList<>();
        Filter filter = FilterManager.getFilterById(config.getFilterId2());

        // This real-time effect step is always added, even when the config is disabled. A disabled
        // config therefore yields a one-step list.
        steps.add((input, inputWidth, output, outputWidth, w, h) -> {
            MTRtEffectRender rtRender = new MTRtEffectRender(
                    MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                    MTRtEffectRender.MTRTDevicePlatformType.Others);

            // Plist choice: the base file depends on GaldaRixConfig.isAsianBrown. A disabled
            // config always uses the no-face-colour file. An enabled config switches to the cached
            // path from AppPrefs when that path is one of the two skin-test files, or whenever the
            // config is modified.
            String configPlist = GaldaRixConfig.isAsianBrown()
                    ? "rt_effect_config/configuration_common.plist"
                    : "rt_effect_config/configuration_ai_beauty.plist";
            if (!config.isEnabled()) {
                configPlist = "rt_effect_config/configuration_ai_beauty_no_facecolor.plist";
            } else if ("rt_effect_config/configuration_skin_test.plist".equals(AppPrefs.getCachedString())
                    || "rt_effect_config/configuration_skin_test_low.plist".equals(AppPrefs.getCachedString())
                    || config.isModified()) {
                configPlist = AppPrefs.getCachedString();
            }
            Debug.b("dev", "----use path----" + configPlist);

            // Each field change on the config or on the Anatta parameters is followed by its own
            // flush call before the next change.
            rtRender.getRtEffectConfig().isFrontCamera = true;
            rtRender.flushRtEffectConfig();
            rtRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
            rtRender.flushRtEffectConfig();
            rtRender.init();
            rtRender.loadBeautyConfig(configPlist);

            // Face colour is turned on only for an enabled config. A filter with a non-zero id
            // fixes its alpha at 0.25. Otherwise the alpha is the slider value for beauty type 12,
            // converted by MovingAverageController, divided by 100.
            if (config.isEnabled()) {
                MTRtEffectRender.AnattaParameter anattaParameter = rtRender.getAnattaParameter();
                anattaParameter.faceColorSwitch = true;
                if (filter != null && filter.getFilterId().intValue() != 0) {
                    anattaParameter.faceColorAlpha = 0.25f;
                } else {
                    anattaParameter.faceColorAlpha = MovingAverageController.fromSliderValue(
                            CameraConfig2.getBeautyTypeAlpha(12)) / 100.0f;
                }
                rtRender.flushAnattaParameter();
            }

            if (config.isEnabled()) {
                // Blur is on when the beauty type 4 alpha is non-zero. Its strength is that alpha
                // when the default camera id is 1, otherwise the back-camera beauty level, divided
                // by 100 in both cases. For example, a level of 60 gives 0.6.
                boolean blurOn = CameraConfig2.getBeautyTypeAlpha(4) != 0;
                rtRender.getAnattaParameter().blurSwitch = blurOn;
                rtRender.flushAnattaParameter();
                rtRender.getAnattaParameter().blurAlpha = (CameraConfig2.getDefaultCameraId(BaseApplication.getApplication()) == 1
                        ? CameraConfig2.getBeautyTypeAlpha(4)
                        : CameraConfig2.getAlphaBeautyLevelCameraBack(BaseApplication.getApplication())) / 100.0f;
                rtRender.flushAnattaParameter();
            } else {
                rtRender.getAnattaParameter().blurSwitch = false;
                rtRender.flushAnattaParameter();
                rtRender.getAnattaParameter().blurAlpha = 0.0f;
                rtRender.flushAnattaParameter();
            }

            // Sharpening is always on. Camera id 0 takes its alpha from
            // CountryClipLimits.getSizeLimit, and any other camera from getDurationLimit, both
            // divided by 100.
            rtRender.getAnattaParameter().sharpenSwitch = true;
            rtRender.flushAnattaParameter();
            rtRender.getAnattaParameter().sharpenAlpha = (CameraConfig2.getDefaultCameraId(BaseApplication.getApplication()) == 0
                    ? CountryClipLimits.getSizeLimit(BaseApplication.getApplication())
                    : CountryClipLimits.getDurationLimit(BaseApplication.getApplication())) / 100.0f;
            rtRender.flushAnattaParameter();

            // Default-config values apply only when a default config loads and its use state is
            // neither of the two strings tested here. Each feature is switched on when its value
            // is non-zero, and the value is passed as its alpha without dividing by 100.
            BeautyDefaultConfigVaule defaultConfig = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());
            if (defaultConfig != null
                    && !"KEY_DEFAULT_CONFIG_UNUSE".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))
                    && !"DEFAULT_CONFIG_DISCARD".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))) {
                MTRtEffectRender.AnattaParameter anattaParameter = rtRender.getAnattaParameter();
                anattaParameter.removePouchSwitch = defaultConfig.beauty.getRemoveBlackEye() != 0;
                anattaParameter.removePouchAlpha = defaultConfig.beauty.getRemoveBlackEye();
                rtRender.flushAnattaParameter();
                anattaParameter.whiteTeethSwitch = defaultConfig.beauty.getWhitenTeeth() != 0;
                anattaParameter.whiteTeethAlpha = defaultConfig.beauty.getWhitenTeeth();
                rtRender.flushAnattaParameter();
                anattaParameter.brightEyeSwitch = defaultConfig.beauty.getLightenEye() != 0;
                anattaParameter.brightEyeAlpha = defaultConfig.beauty.getLightenEye();
                rtRender.flushAnattaParameter();
            }

            // The face data is bound after every parameter has been flushed, just before the
            // render.
            RtEffectFaceBinder.bind(faceData, rtRender);

            return rtRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
        });

        // Every step after the first is added only for an enabled config. Their order is makeup,
        // dark corner, blur, then filter.
        if (config.isEnabled()) {
            // Makeup needs makeup params and at least one detected face. Without them, no makeup
            // step is added.
            if (config.makeupParams != null && faceData != null && faceData.getFaceCount() > 0) {
                steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                    ArMakeupEngine makeupEngine = new ArMakeupEngine();
                    makeupEngine.init();
                    // Six entries of the makeup alpha array are each divided by 100 and assigned
                    // to engine slots, so a stored 80 becomes 0.8.
                    makeupEngine.setMakeupAlpha(4099, config.getMakeupTypeAlpha()[1] / 100.0f);
                    makeupEngine.setMakeupAlpha(4100, config.getMakeupTypeAlpha()[3] / 100.0f);
                    makeupEngine.setMakeupAlpha(4097, config.getMakeupTypeAlpha()[2] / 100.0f);
                    makeupEngine.setMakeupAlpha(4098, config.getMakeupTypeAlpha()[0] / 100.0f);
                    makeupEngine.setMakeupAlpha(4101, config.getMakeupTypeAlpha()[10] / 100.0f);
                    makeupEngine.setMakeupAlpha(4111, config.getMakeupTypeAlpha()[11] / 100.0f);

                    boolean isMakeupFilter = filter != null && filter.isMakeupFilter();
                    makeupEngine.loadMakeup(bitmap, config.getMakeupParams(), isMakeupFilter);
                    makeupEngine.setPreviewSize(w, h);
                    makeupEngine.setFaceData(faceData);

                    // When a preview bitmap exists, it is uploaded as a texture and given to the
                    // engine as the hair segmentation mask at the frame size.
                    if (config.getPreviewBitmap() != null) {
                        int hairTexture = TextureUtil.createTexture(config.previewBitmap, false);
                        makeupEngine.getEngine().setHairSegmentMask(hairTexture, w, h);
                    }

                    // The engine is created, drawn and released inside each step call, so none of
                    // its state outlives the render.
                    int result = makeupEngine.drawFrame(input, inputWidth, output, outputWidth, w, h);
                    makeupEngine.release();
                    return result;
                });
            }

            if (config.isDarkCorner()) {
                steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                    com.renvozo.render.DarkCornerRender colorRender = new com.renvozo.render.DarkCornerRender();
                    colorRender.a();
                    colorRender.a(true);
                    colorRender.setFaceData(FilterFaceDataConverter.toFilterFaceData(faceData));
                    return colorRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
                });
            }

            if (config.isBlurEnabled()) {
                steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                    MTBlurAlongRender blurRender = new MTBlurAlongRender();
                    blurRender.a();
                    blurRender.a(true);
                    blurRender.a(MTBlurAlongRender.BlurAlongType.Blur_Custom, 0);
                    return blurRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
                });
            }

            // The filter step is added only when the filter is known and it is not locked, or when
            // either subscription check succeeds.
            if (filter != null
                    && (!FilterUtils.isPaidGroupLocked(BaseApplication.getApplication(), filter.getGroupNumber())
                    || SubscribeStore.isSubscribed()
                    || SubscribeStore.hasSubscription(BaseApplication.getApplication()))) {
                steps.add((input, inputWidth, output, outputWidth, w, h) -> {
                    com.renvozo.render.FilterDataRender filterRender = new com.renvozo.render.FilterDataRender();
                    FilterData filterData = FilterEffectProcessor.loadFilterData(config.getFilterId2());
                    filterRender.setFaceData(FilterFaceDataConverter.toFilterFaceData(faceData));
                    filterRender.setFilterData(filterData);
                    if (FilterUtils.needsNewMode(filter)) {
                        filterRender.a(config.getFilterAlpha());
                    } else {
                        filterRender.c(config.getFilterAlpha());
                    }
                    // The masks come from bitmap.getImage(), the Bitmap of the NativeBitmap passed
                    // to buildBeautyRenderers, not from the texture this step receives.
                    Bitmap originBitmap = bitmap.getImage();
                    if ("YES".equalsIgnoreCase(filter.getNeedBodyMask())) {
                        filterRender.setBodyTexture(TextureUtil.createTexture(SegmentDetectUtil.segmentBodyBitmap(originBitmap), false));
                    }
                    if ("YES".equalsIgnoreCase(filter.getNeedHairMask())) {
                        filterRender.setHairTexture(TextureUtil.createTexture(SegmentDetectUtil.segmentHairBitmap(originBitmap, false, 0), false));
                    }
                    return filterRender.renderToTexture(output, input, outputWidth, inputWidth, w, h);
                });
            }
        }

        return steps;
    }

    /**
     * 根据皮肤分割和 310 点人脸关键点清除斑点
     */
    public static NativeBitmap cleanFlecks(NativeBitmap nativeBitmap, FaceData faceData, InterPoint interPoint) {
        // Any null argument or an unavailable Bitmap makes the method return its input unchanged.
        if (nativeBitmap == null || faceData == null || interPoint == null) {
            return nativeBitmap;
        }
        Bitmap bitmap = nativeBitmap.getImage();
        if (!BitmapTools.isAvailable(bitmap)) {
            return nativeBitmap;
        }

        Bitmap skinBitmap = null;
        // The segmenter is created for one Run call on the raw Bitmap and released straight after.
        MTPhotoSegment skinSegment = SegmentDetectUtil.createSkinSegment();
        skinBitmap = skinSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        skinSegment.release();

        int faceCount = faceData.getFaceCount();
        // Each face contributes 310 landmark points, stored as interleaved x,y pairs at index
        // i*620 + j*2. For example, point 5 of face 1 has x at 630 and y at 631. No faces gives an
        // empty array.
        float[] skinPointArray = new float[faceCount * 310 * 2];
        ArrayList<PointF> pointFS;
        for (int i = 0; i < faceCount; ++i) {
            pointFS = interPoint.getLandmarks(i, InterPoint.PointType.TYPE_310);
            for (int j = 0; j < 310; ++j) {
                skinPointArray[i * 310 * 2 + j * 2] = pointFS.get(j).x;
                skinPointArray[i * 310 * 2 + j * 2 + 1] = pointFS.get(j).y;
            }
        }
        // Receives the same Bitmap object that was taken from nativeBitmap, together with the skin
        // mask, the face count and the flattened points.
        MeituFleckCleaner.a(bitmap, skinBitmap, faceCount, skinPointArray);

        // Wraps that same Bitmap in a new NativeBitmap, which the caller receives in place of the
        // input.
        return NativeBitmap.createBitmap(bitmap);
    }

    /**
     * A null list counts as no missing filter. Only FILTER records whose id FilterManager cannot
     * resolve count as missing.
     */
    private static boolean hasMissingFilter(List<TuneRecord> effectItems) {
        if (effectItems == null) {
            return false;
        }
        for (TuneRecord item : effectItems) {
            if ("FILTER".equals(item.getName()) && FilterManager.getFilterById(item.getId()) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null config counts as not missing. Otherwise the check is on the config's filter id alone.
     */
    private static boolean isMissingFilter(BeautySettings beautyConfig) {
        return beautyConfig != null && FilterManager.getFilterById(beautyConfig.getFilterId2()) == null;
    }

    /**
     * A null list returns false. Returns true at the first FILTER record whose id belongs to a
     * paid group.
     */
    public static boolean hasPaidFilter(Context context, List<TuneRecord> effectItems) {
        if (effectItems == null) {
            return false;
        }
        for (TuneRecord item : effectItems) {
            if ("FILTER".equals(item.getName()) && FilterUtils.isPaidGroupByFilterId(context, item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null config returns false. Otherwise the check is on the config's filter id.
     */
    private static boolean isPaidFilter(Context context, BeautySettings beautyConfig) {
        return beautyConfig != null && FilterUtils.isPaidGroupByFilterId(context, beautyConfig.getFilterId2());
    }

    /**
     * 对输入图片逐一应用编辑项，返回最终处理后的 NativeBitmap
     */
    public static NativeBitmap applyEffectList(Context context, NativeBitmap nativeBitmap,
                                               List<TuneRecord> effectItems, boolean needDetectFace) {
        // A null or empty list returns the input object as is, without timing or face detection.
        if (effectItems == null || effectItems.isEmpty()) {
            return nativeBitmap;
        }
        Stopwatch stopwatch = Stopwatch.createStarted();
        FaceData faceData = null;
        InterPoint interPoint = null;
        // Face data and inter points are computed only when the caller asks for them or
        // needsSegmentMask finds a record that needs them. Otherwise both stay null for every
        // effect.
        if (needDetectFace || needsSegmentMask(effectItems)) {
            faceData = FaceManager.getInstance().detectFaceDataChecked(nativeBitmap);
        }
        if (needDetectFace || needsSegmentMask(effectItems)) {
            interPoint = FaceDetectUtil.getInterPoint(nativeBitmap, faceData);
        }
        Debug.h("ImageCopyEffectProcess", "人脸识别时间:" + stopwatch.lap());
        NativeBitmap result = nativeBitmap;
        // Effects are applied in list order, each to the previous result. Both flags are passed as
        // false, which selects the non-North-America mode and lets FILTER records render without
        // the paid-group skip.
        for (TuneRecord effectItem : effectItems) {
            result = ImageEffects.applyEffect(context, result, faceData, interPoint, effectItem, false, false);
        }
        Debug.h("ImageCopyEffectProcess", "效果处理时间:" + stopwatch.lap());
        return result;
    }
}

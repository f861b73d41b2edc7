/*
 * Static helpers for the selfie pipeline that change a NativeBitmap in place through the native
 * effect processors: skin retouching and blending, face reshaping, filters with optional body and
 * hair masks, vignette and background blur. Face detection and 2D landmark computation produce the
 * FaceData and InterPoint that most helpers take, and most face-dependent steps are skipped when
 * the face count is zero. Shape strengths arrive as percentages and pass through ValueMapper
 * curves held in a SparseArray keyed by feature slot; buildCurveMap builds that map when the
 * caller gives none. loadPhotoBitmap supplies the input image from an album file, a camera capture
 * or a screenshot, downscaled to a size limit.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norsato.beautymain.nativecontroller.SkinBeautyProcessor;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.LocationUtils;
import com.norsato.util.Stopwatch;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.SkinBeautyHelper;
import com.elrovio.camera.face.BitmapUtils;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.DarkCornerProcessor;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.EyeZoomProcessor;
import com.renvozo.core.processor.FaceNeckBrightnessProcessor;
import com.renvozo.core.processor.FacialFeature3DProcessor;
import com.renvozo.core.processor.FilterProcessor;
import com.renvozo.core.processor.LipSmoothProcessor;
import com.renvozo.core.processor.MteAfterTakeBeautyAR;
import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.processor.RemoveBlackEyeProcessor;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.processor.TeethBeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import java.util.ArrayList;

/**
 * 自拍美型/滤镜效果处理器
 * <p>
 * 封装 CPP 层面的美型变形、美白、滤镜渲染、背景虚化、暗角等效果处理。
 */
public class SelfieEffectProcessor {

    public static final String TAG = "SelfieCppEffectProcessor";
    /**
     * Base key for the curve map; each feature sits at a fixed offset from it: 0 slim face, 2
     * eyes, 3 nose, 8 and 9 the two jaw halves.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Builds the feature-to-curve map used by applyFaceShape. Any exception stops the filling and
     * is logged, and the entries put so far are returned; the elapsed parse time is logged either
     * way.
     */
    public static SparseArray<ValueMapper> buildCurveMap() {
        Stopwatch stopwatch = Stopwatch.createStarted();
        SparseArray<ValueMapper> result = new SparseArray<>();
        try {
            // 大眼
            ValueMapper valueMapper = new ValueMapper();
            // The eye entry keeps the default identity ranges, so mapValue passes eye strengths
            // through unchanged, e.g. 0.4 stays 0.4.
            result.put(DEFAULT_INDEX + 2, valueMapper);
            // 小鼻
            valueMapper = ValueMapper.fromString("");
            result.put(DEFAULT_INDEX + 3, valueMapper);
            // 瘦脸
            valueMapper = ValueMapper.fromString("");
            // Multiplies both source bounds by 110/90, stretching the output; for a source range
            // of 0 to 0.9 this gives 0 to 1.1.
            valueMapper.scale(110f / 90f);
            result.put(DEFAULT_INDEX, valueMapper);
            // 下巴（强度 > 0.5）
            valueMapper = ValueMapper.fromString("");
            // Used for jaw strengths above 0.5, which are read against this 0.5 to 1 target range,
            // so 0.75 lands halfway along the source range.
            valueMapper.setTargetRange(0.5f, 1f);
            result.put(DEFAULT_INDEX + 8, valueMapper);
            // 下巴（强度 <= 0.5）
            valueMapper = ValueMapper.fromString("");
            // The reversed range 0.5 to 0 makes the target span negative, so 0.5 maps to
            // sourceMin, 0.25 halfway and 0 to sourceMax.
            valueMapper.setTargetRange(0.5f, 0);
            result.put(DEFAULT_INDEX + 9, valueMapper);
        } catch (Exception e) {
            Debug.c(e);
        }
        Debug.h(TAG, "美型--解析plist时间:" + stopwatch.lap());
        return result;
    }

    /**
     * 自动碎皮光滑
     *
     * @param bitmap NativeBitmap
     * @param data   人脸数据
     * @param points 2d特征点
     */
    public static SkinBeautyResult beautifySkin(NativeBitmap bitmap, FaceData data, InterPoint points) {
        // An empty or missing image gives a result with no parameter and strength 0, and no
        // processing runs.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new SkinBeautyResult();
        }
        //增加美白
        BeautyProcessor.skinLighten(bitmap, data, 1, 0.5f);
        SkinBeautyResult result = new SkinBeautyResult();
        // Face brightness statistics; only the fourth entry is used, kept as the strength that
        // later drives the 3D highlight, and the strength stays 0 when fewer than four values come
        // back.
        int[] strengthData = MteBaseEffectUtil.avgFaceBright(bitmap, data, 0);
        if (strengthData != null && strengthData.length > 3) {
            result.setStrength(strengthData[3]);
        }
        // The switches and amounts checked below all come from this parameter, built by
        // SkinBeautyHelper from the application context.
        result.setParameter(SkinBeautyHelper.buildSkinParameter(BaseApplication.getApplication()));

        // Each lap below logs the time since the previous lap, giving a timing for each step.
        Stopwatch stopwatch = Stopwatch.createStarted();
        if (data != null && data.getFaceCount() > 0) {
            if (result.getParameter().isbAutoFleckCleaner()) {
                // In the India region the spot remover is called with an extra true flag;
                // elsewhere the four-argument form is used.
                if (LocationUtils.isIndia(BaseApplication.getApplication())) {
                    RemoveSpotsProcessor.autoRemoveSpots2(bitmap, data, points, 1f, true);
                } else {
                    RemoveSpotsProcessor.autoRemoveSpots2(bitmap, data, points, 1f);
                }
            }
        }
        Debug.h(TAG, "祛痘祛斑时间：" + stopwatch.lap());
        // Auto contrast is the one switch-controlled step here that does not need a detected face.
        if (result.getParameter().isbAutoContrast()) {
            BeautyProcessor.autoContrast(bitmap, 1f, data);
        }
        Debug.h(TAG, "自动对比度时间：" + stopwatch.lap());
        if (data != null && data.getFaceCount() > 0) {
            // Amounts at or below 1e-5 count as off, so a zero slider skips the native call.
            if (result.getParameter().getfAdvanceColor() > 1e-5f) {
                BeautyProcessor.advanceColor(bitmap, data, result.getParameter().getfAdvanceColor());
            }
        }
        Debug.h(TAG, "高级色时间：" + stopwatch.lap());
        if (data != null && data.getFaceCount() > 0) {
            if (result.getParameter().getfTeethWhiten() > 1e-5f) {
                TeethBeautyProcessor.autoTeethBeautyOptim(bitmap, points, data,
                        result.getParameter().getfTeethWhiten(), true);
            }
        }
        Debug.h(TAG, "牙齿美白时间：" + stopwatch.lap());
        if (data != null && data.getFaceCount() > 0) {
            if (result.getParameter().getfEyeBrighten() > 1e-5f) {
                EyeBrightProcessor.autoBrightEyeOstu(bitmap, data, points, result.getParameter().getfEyeBrighten());
            }
        }

        Debug.h(TAG, "" + stopwatch.lap());

        if (data != null && data.getFaceCount() > 0) {
            // The 3D highlight runs only in skin mode 1 and uses the brightness strength read
            // above.
            if (SkinBeautyHelper.getSkinMode(BaseApplication.getApplication()) == 1) {
                FacialFeature3DProcessor.highLightFace3D(bitmap, null, data, points, result.getStrength(), 1.0f);
            }
        }

        Debug.h(TAG, "立体高光时间：" + stopwatch.lap());

        if (data != null && data.getFaceCount() > 0) {
            if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                // The skin segmenter is released as soon as the mask exists; the mask is recycled
                // only after the neck brightening has used it.
                MTPhotoSegment segment = SegmentDetectUtil.createSkinSegment();
                Bitmap mask = segment.Run(bitmap.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
                segment.release();
                FaceNeckBrightnessProcessor.faceNeckBrightness(bitmap, mask, data, 20);
                if (mask != null) {
                    mask.recycle();
                }
            }
        }

        Debug.h(TAG, "脖子美白时间：" + stopwatch.lap());
        return result;
    }

    /**
     * Applies dark-circle removal, the international skin smoothing pass and lip smoothing, in
     * that order; a null parameter does nothing. Lip smoothing also needs faceWidth above 75, so
     * 60 skips it. Any exception is logged and swallowed, so earlier steps may already have
     * changed the bitmap.
     */
    public static void applySkinBeauty(NativeBitmap bitmap, FaceData data, InterPoint points, int faceWidth,
                                       SkinBeautyProcessor.SkinBeautyParameter parameter, int skinMode) {
        if (parameter == null) {
            return;
        }
        try {
            if (data != null && data.getFaceCount() > 0) {
                // This step uses a 1e-6 threshold rather than the 1e-5 used elsewhere.
                if (parameter.getfRemoveBlackEye() > 1e-6f) {
                    RemoveBlackEyeProcessor.autoRemoveBlackEye(bitmap,
                            data, points, parameter.getfRemoveBlackEye());
                }
            }


            // Runs whether or not a face was found.
            BeautyProcessor.skinBeautyInternational(bitmap, data, points,
                    skinMode, 1F);

            if (data != null && data.getFaceCount() > 0) {
                if (parameter.getfMoistenLip() > 1e-5f && faceWidth > 75) {
                    LipSmoothProcessor.lipSmooth(bitmap, data, points, parameter.getfMoistenLip());
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * 皮肤亮度、对比度调整
     *
     * @param bitmap          NativeBitmap
     * @param data            人脸数据
     * @param points          2d特征点
     * @param skinProcessBmp  皮肤美颜后的图像
     * @param parameter       美颜参数
     * @param strength        美颜图与原图的混合强度
     */
    public static NativeBitmap blendSkinColor(NativeBitmap bitmap, NativeBitmap skinProcessBmp,
                                              FaceData data, InterPoint points,
                                              SkinBeautyProcessor.SkinBeautyParameter parameter, float strength) {
        // Returns null when the parameter is missing. Otherwise it returns a copy of
        // skinProcessBmp mixed toward bitmap, while the color adjust and nose step below change
        // bitmap itself, so two images leave this method changed.
        if (parameter == null) {
            return null;
        }
        NativeBitmap beauty = null;
        try {
            // A null skinProcessBmp throws here; the catch logs it and null is returned.
            beauty = skinProcessBmp.copy();
            // Strengths of 0.99 and above keep the retouched copy as it is; lower values mix the
            // original back in through alphaMix.
            if (strength < 0.99f) {
                MixingUtil.alphaMix(beauty, bitmap, strength);
            }

            // 固定传入0.5
            BeautyProcessor.skinColorAdjust(bitmap, 0.5f);

            if (data != null && data.getFaceCount() > 0) {
                // The nose step runs only when the highlight is positive, and it passes both the
                // shadow and the highlight amounts.
                if (parameter.getnNoseHighlight() > 0) {
                    FacialFeature3DProcessor.noseRover(bitmap, data, points,
                            parameter.getnNoseShadow(), parameter.getnNoseHighlight());
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return beauty;
    }

    /**
     * 调整脸型
     *
     * @param bitmap NativeBitmap
     * @param data   人脸数据
     * @param points 2d特征点
     * @param strength 强度
     */
    public static boolean applyFaceShape(NativeBitmap bitmap,
                                         FaceData data, InterPoint points, int[] strength,
                                         SparseArray<ValueMapper> mappers) {
        // Returns false for a null bitmap or strength array or on any exception. It returns true
        // otherwise, even when no face is present and nothing changed.
        if (bitmap == null || strength == null) {
            return false;
        }
        try {
            // Without a map from the caller, the curves are rebuilt on every call.
            if (mappers == null) {
                mappers = buildCurveMap();
            }
            if (data != null && data.getFaceCount() > 0) {
                // Strengths are percentages, and with faces present the array needs at least four
                // entries: [0] slim face, [1] jaw, [2] eyes, [3] nose. Each is divided by 100
                // before mapping, e.g. 40 becomes 0.4.
                if (strength[3] > 0) {
                    float value = strength[3] / 100.0f;
                    ValueMapper valueMapper = mappers.get(DEFAULT_INDEX + 3);
                    // A missing curve leaves the plain fraction unchanged.
                    if (valueMapper != null) {
                        value = valueMapper.mapValue(value);
                    }
                    MteAfterTakeBeautyAR.scaleAlaNasi(bitmap, points, value,
                            MteAfterTakeBeautyAR.ARStretchType.scaleAlaNasi_2101_norsato);
                }
//          调整大眼
                if (strength[2] > 0) {
                    float value = strength[2] / 100.0f;
                    ValueMapper valueMapper = mappers.get(DEFAULT_INDEX + 2);
                    if (valueMapper != null) {
                        value = valueMapper.mapValue(value);
                    }
                    EyeZoomProcessor.autoZoomEyeMultiple(bitmap, points, value);
                }
                //  调整瘦脸
                if (strength[0] > 0) {
                    float value = strength[0] / 100.0f;
                    ValueMapper valueMapper = mappers.get(DEFAULT_INDEX + 0);
                    if (valueMapper != null) {
                        value = valueMapper.mapValue(value);
                    }
                    // The warp gets both the mapped value and the unmapped fraction.
                    MteAfterTakeBeautyAR.stretchFace2195(bitmap, points, value, strength[0] / 100.0f,
                            MteAfterTakeBeautyAR.ARStretchType.stretchFace_2195_norsato);
                }
                //调整下巴
                if (strength[1] >= 0) {
                    float value = strength[1] / 100.0f;
                    ValueMapper valueMapper = mappers.get(value > 0.5f ? DEFAULT_INDEX + 8 : DEFAULT_INDEX + 9);
                    if (valueMapper != null) {
                        value = valueMapper.mapValue(value);
                    }
                    MteAfterTakeBeautyAR.stretchFace2195(bitmap, points, value, strength[1] / 100.0f,
                            MteAfterTakeBeautyAR.ARStretchType.stretchJaw_2195_norsato);
                }
            }
            return true;
        } catch (Exception e) {
            Debug.c(e);
        }
        return false;

    }

    /**
     * 应用滤镜特效（背景虚化、暗角、内置滤镜）。
     *
     * @param bitmap NativeBitmap 输入图像，直接在原图上处理
     * @param params 滤镜效果参数；若为 {@code null} 则直接返回
     * @param data   人脸数据
     * @param points 2D 特征点
     */
    public static void applyFilterEffects(NativeBitmap bitmap, BaseSelfieEffectProcessor.EffectParams params,
                                          FaceData data, InterPoint points) {
        // Changes bitmap in place; each effect has its own gate, and they run in the order below.
        if (params == null) {
            return;
        }
        // 1. 背景虚化
        if (params.isBlur()) {
            BlurProcessor.filmFocus(bitmap, data, 2, false);
        }
        // 2. 暗角效果：从滤镜参数中读取 darkType
        if (params.getFilter() != null && params.isDark()) {
            int type = params.getFilter().getDarkType();
            // A dark type of 0 or less means the filter has no vignette.
            if (type > 0) {
                DarkCornerProcessor.darkCorner(bitmap, type, 1f);
            }
        }
        // 3. filterId == 538 时使用 ".1" 后缀的滤镜
        if (params.getFilter() != null && params.getFilter().getFilterId() == 538) {
            // Renders at full strength without masks; the ".2" part of this filter is rendered by
            // applyFilter and applyFilterConfig.
            FilterProcessor.renderProc_online(bitmap, data, points,
                    params.getFilter().getFilterPath() + ".1", false, 1f);
        }
    }

    /**
     * Renders the chosen filter onto bitmap at the given strength. A body mask is added when the
     * params ask for one and a face exists, and a hair mask when asked. The segmenters get a
     * rotate flag set for any nonzero userOrientation, along with the orientation itself.
     */
    public static void applyFilter(NativeBitmap bitmap, FaceData data, InterPoint points,
                                   BaseSelfieEffectProcessor.EffectParams params, int userOrientation, float strength) {
        if (params != null && params.getFilter() != null) {
            Bitmap body = null;
            boolean needBody = params.needsBodyMask();
            if (needBody && data != null && data.getFaceCount() > 0) {
                body = SegmentDetectUtil.getBodyBitmap(bitmap, userOrientation != 0, userOrientation);
            }
            Bitmap hair = null;
            if (params.needsHairMask()) {
                hair = SegmentDetectUtil.getHairBitmap(bitmap, userOrientation != 0, userOrientation);
            }
            // Paths starting with filter_internal/ are flagged as internal for the renderer; an
            // empty or null path is not.
            boolean filterInternal = !TextUtils.isEmpty(params.getFilter().getFilterPath()) && params.getFilter().getFilterPath().startsWith("filter_internal/");
            // Filter 538 is rendered from its ".2" file here.
            if (params.getFilter().getFilterId() == 538) {
                FilterProcessor.renderProc_online(bitmap, data, points,
                        params.getFilter().getFilterPath() + ".2", filterInternal, strength, body, hair);
            } else {
                FilterProcessor.renderProc_online(bitmap, data, points,
                        params.getFilter().getFilterPath(), filterInternal, strength, body, hair);
            }
        }
    }

    /**
     * Returns the hair segmentation mask, with the orientation handled the same way as in
     * applyFilter.
     */
    public static Bitmap getOverlayBitmap(NativeBitmap bitmap,int userOrientation){
        return SegmentDetectUtil.getHairBitmap(bitmap, userOrientation != 0, userOrientation);
    }

    /**
     * 根据配置应用滤镜
     */
    public static void applyFilterConfig(NativeBitmap bitmap, FaceData data, InterPoint points,
                                   SkinBeautyHelper.SkinBeautyOptions options, int userOrientation, float strength) {
        // A mode of 0 means no filter; any other mode doubles as the filter id looked up in
        // FilterManager.
        if (options != null && options.getMode() != 0) {
            Bitmap face = null;
            // isFaceEnabled controls the body mask and isBlurEnabled the hair mask.
            boolean needBody = options.isFaceEnabled();
            if (needBody && data != null && data.getFaceCount() > 0) {
                face = SegmentDetectUtil.getBodyBitmap(bitmap, userOrientation != 0, userOrientation);
            }
            Bitmap hair = null;
            if (options.isBlurEnabled()) {
                hair = SegmentDetectUtil.getHairBitmap(bitmap, userOrientation != 0, userOrientation);
            }
            Filter filter = FilterManager.getFilterById(options.getMode());
            if(filter == null){
                return;
            }
            boolean filterInternal = !TextUtils.isEmpty(filter.getFilterPath()) && filter.getFilterPath().startsWith("filter_internal/");
            if (options.getMode() == 538) {
                FilterProcessor.renderProc_online(bitmap, data, points,
                        filter.getFilterPath()+".2", filterInternal, strength, face, hair);
            } else {
                FilterProcessor.renderProc_online(bitmap, data, points,
                        filter.getFilterPath(), filterInternal, strength, face, hair);
            }
        }
    }

    /**
     * Renders filterPath through the hair mask only, always flagged as internal; nothing is drawn
     * when segmentation returns no mask.
     */
    public static void applyHairFilter(NativeBitmap bitmap, FaceData data, InterPoint points,
                                       String filterPath,int userOrientation, float strength){
        Debug.b("","hairProcess");
        Bitmap hairBitmap = SegmentDetectUtil.getHairBitmap(bitmap, userOrientation != 0, userOrientation);
        Debug.b("","hairBitmao == null="+(hairBitmap == null));
        if(hairBitmap !=null) {
            FilterProcessor.renderProc_online(bitmap, data, points,
                    filterPath, true, strength, null, hairBitmap);
        }
    }

    /***
     * 使用predictRect检测脸部
     */
    public static FaceData detectFaces(NativeBitmap bitmap, ArrayList<Rect> rects) {
        // With preview face rects, detection inside them is tried first and accepted only when it
        // finds exactly one face per rect, so two rects and one face falls through. The fallback
        // logs the full-image face rects for comparison with the preview, and the last line then
        // detects again over the whole image. Without rects, only that last detection runs.
        if (rects != null && rects.size() > 0) {
//            使用预览的脸框检测
            FaceData faceDataInRects = FaceManager.getInstance().detectFaceDataInRects(bitmap, rects);
            //判断rects里的脸都有检测到
            if (faceDataInRects != null && faceDataInRects.getFaceCount() == rects.size()) {
                return faceDataInRects;
            }
            FaceData data = FaceManager.getInstance().detectFaceDataChecked(bitmap);
//            拍照预览人脸框偏移
            StringBuilder temp = new StringBuilder();
            for (int i = 0; i < data.getFaceCount(); i++) {
                temp.append(data.getFaceRect(i) + " ");
            }
            Debug.h(TAG, "人脸预览框偏移:" + temp);
        }
        return FaceManager.getInstance().detectFaceDataChecked(bitmap);
    }

    /**
     * Tries attribute-aware detection on a native copy, which is recycled right after, and falls
     * back to plain bitmap detection when that gives null.
     */
    public static FaceData detectFacesFromBitmap(Bitmap bitmap, ArrayList<Rect> rects) {
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(bitmap);
        FaceData faceDataInRects = FaceManager.getInstance().detectFaceDataWithAttributes(nativeBitmap);
        nativeBitmap.recycle();
        if (faceDataInRects != null) {
            return faceDataInRects;
        }
        FaceData data = FaceManager.getInstance().detectFaceDataFromBitmap(bitmap);
        return data;
    }

    /**
     * 获取人脸2D位置信息
     */
    public static InterPoint computeInterPoints(NativeBitmap bitmap, FaceData faceData) {
        // Landmarks need at least one face; otherwise null is returned, and the processors above
        // then receive it as points.
        if (faceData != null && faceData.getFaceCount() > 0) {
            InterPoint points = new InterPoint();
            points.run(bitmap, faceData);
            return points;
        }
        return null;
    }

    /**
     * Same as computeInterPoints, but works on an Android Bitmap.
     */
    public static InterPoint computeInterPointsFromBitmap(Bitmap bitmap, FaceData faceData) {
        if (faceData != null && faceData.getFaceCount() > 0) {
            InterPoint points = new InterPoint();
            points.run(bitmap, faceData);
            return points;
        }
        return null;
    }

    /**
     * Converts normalized 0..1 preview rects into pixel rects, rounding each edge, e.g. left 0.25
     * at width 1080 becomes 270. A null list gives null and an empty list gives an empty one.
     */
    public static ArrayList<Rect> scaleRects(ArrayList<RectF> bounds, int width, int height) {
        if (bounds == null) {
            return null;
        }
        ArrayList<Rect> result = new ArrayList<>();
        for (RectF bound : bounds) {
            Rect r = new Rect();
            r.left = Math.round(bound.left * width);
            r.top = Math.round(bound.top * height);
            r.right = Math.round(bound.right * width);
            r.bottom = Math.round(bound.bottom * height);
            result.add(r);
            Debug.h(TAG, "预览人脸框：" + r);
        }
        return result;
    }


    /**
     * minEdge caps the longer side, not the shorter. Album photos load from their path only when
     * the file exists, and null is returned otherwise. Captured photos are cropped and decoded at
     * the computed scale. Screenshots are drawn into a new native bitmap of the scaled size.
     */
    public static NativeBitmap loadPhotoBitmap(@NonNull SelfiePhotoData mPhotoData, int minEdge) {
        NativeBitmap result = null;
        if (mPhotoData.ismFromAlbum()) {
            if (FileUtils.existsOnStorage(mPhotoData.getmAlbumPhotoPath())) {
                result = MteImageLoader.loadImageFromFileToNativeBitmap(mPhotoData.getmAlbumPhotoPath(),
                        minEdge, true, false);
            }
        } else if (!mPhotoData.isScreenShot()) {
            Debug.h(TAG, "" + mPhotoData.getWidth()
                    + "" + mPhotoData.getHeight());
            // A 4000x3000 crop with minEdge 1280 gives 1280/4000 = 0.32; smaller images are
            // clamped to 1 and never upscaled.
            float scale = minEdge / (float) Math.max(mPhotoData.getHeight(), mPhotoData.getWidth());
            scale = Math.min(scale, 1f);
            result = BitmapUtils.decodeCroppedBitmap(mPhotoData.getX(), mPhotoData.getY(), mPhotoData.getWidth(), mPhotoData.getHeight(),
                    mPhotoData.mTakePictureRatio,
                    mPhotoData.getExif(),
                    mPhotoData.getScreenOrientation(),
                    mPhotoData.getmData(),
                    scale);
        } else {
            Bitmap bitmap = mPhotoData.getScreenShotBitmap();
            if (bitmap != null) {
                // A 1080x2340 screenshot with minEdge 1280 gives a scale of about 0.547 and a
                // 591x1280 target.
                float scale = Math.min(1.0f, minEdge / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
                result = NativeBitmap.createBitmap(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
                NativeBitmap.drawBitmap(bitmap, result);
            }
        }
        return result;
    }

    /**
     * Linear curve from a target range onto a source range; the defaults of 0..1 on both sides
     * make it an identity.
     */
    public static class ValueMapper {
        float sourceMin = 0;
        float sourceMax = 1f;
        float targetMin = 0;
        float targetMax = 1f;

        /**
         * Parses with reverse set, so the first number becomes sourceMin and the second sourceMax.
         */
        public static ValueMapper fromString(String param) {
            return parseRange(param, true);
        }

        public void scale(float value) {
            this.sourceMax *= value;
            this.sourceMin *= value;
        }

        /**
         * Expects exactly two comma-separated numbers; any other count keeps the default source
         * range. With reverse false the order flips and the first number becomes sourceMax. If
         * parsing fails it is logged, and a bound already parsed before the failure stays set.
         */
        public static ValueMapper parseRange(String param, boolean reverse) {
            ValueMapper result = new ValueMapper();
            String[] tmp = param.split(",");
            if (tmp != null && tmp.length == 2) {
                try {
                    result.sourceMin = Float.parseFloat(tmp[reverse ? 0 : 1]);
                    result.sourceMax = Float.parseFloat(tmp[reverse ? 1 : 0]);
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
            return result;
        }

        public void setTargetRange(float min, float max) {
            this.targetMin = min;
            this.targetMax = max;
        }

        public float mapValue(float x) {
            // Returns 0 when either span is zero or x lies outside -1..1, e.g. 1.2 maps to 0.
            if (sourceMax - sourceMin != 0.0f
                    && targetMax - targetMin != 0.0f
                    && isInRange(x)) {
                // x is placed by its fraction along the target range and scaled onto the source
                // range: target 0.5..1, source 0..1 and x 0.75 give 0 + 0.25 / 0.5 * 1 = 0.5.
                float mapped = sourceMin + (x - targetMin) / (targetMax - targetMin) * (sourceMax - sourceMin);
                Debug.h(TAG, "" + x + "" + mapped);
                x = mapped;
            } else {
                x = 0.0f;
            }
            return x;
        }

        private boolean isInRange(float x) {
            return x >= -1.0f && x <= 1.0f;
        }
    }

    /**
     * Output of beautifySkin: the retouch parameter it used and the face brightness strength,
     * which is 0 when unavailable.
     */
    public static class SkinBeautyResult {
        SkinBeautyProcessor.SkinBeautyParameter parameter;
        int strength;

        public void setStrength(int strength) {
            this.strength = strength;
        }

        public SkinBeautyProcessor.SkinBeautyParameter getParameter() {
            return parameter;
        }

        public int getStrength() {
            return strength;
        }

        public void setParameter(SkinBeautyProcessor.SkinBeautyParameter parameter) {
            this.parameter = parameter;
        }
    }
}

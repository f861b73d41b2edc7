/*
 * Drives a real-time beauty effect engine over camera frames. onInit builds an MTRtEffectRender,
 * picks one plist config from cached preferences and the current filter, loads it, and then sets
 * blur, face color, sharpen and the eye and teeth defaults. The setters either write the engine's
 * parameter structs and flush them at once, or post the write to the render thread. onFrame hands
 * each frame's buffers to the engine, onFaceData binds the converted faces, and
 * BeautyRenderCallback renders the source texture into the destination texture while the pass is
 * active. switchConfig reloads the engine with the common or skin-test config at runtime, unless
 * the static isSwitching flag is set.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.norsato.util.DeviceLevelUtil;
import com.elrovio.camera.CountryClipLimits;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.face.RtEffectFaceBinder;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.consumer.TextureEffects;
import com.renvozo.library.g.a.e.a.CameraFrame;
import com.renvozo.library.g.a.e.a.YuvFrameBuffer;
import com.renvozo.library.g.a.e.a.FramePixels;
import com.renvozo.library.g.a.f.RenderEngineHolder;
import com.renvozo.render.MTBeautyRender;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceDataConverter;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.DefaultConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeautyRenderer extends BaseRenderer {

    /**
     * Default slider levels on the 0..100 scale; the blurLevel, smoothLevel and sharpenLevel
     * fields start from these.
     */
    public static final int DEFAULT_BLUR_LEVEL = 42;
    public static final int DEFAULT_SMOOTH_LEVEL = 70;
    public static final int DEFAULT_FACE_COLOR_LEVEL = 75;
    public static final int DEFAULT_SHARPEN_LEVEL = 70;


    /**
     * Asset paths of the engine configs. The common and skin-test configs each have a low-end
     * variant, chosen once when the class loads.
     */
    public static final String COMMON_LOW_CONFIG = "rt_effect_config/configuration_common_low.plist";
    public static final String COMMON_CONFIG = "rt_effect_config/configuration_common.plist";
    public static final String SKIN_TEST_LOW_CONFIG = "rt_effect_config/configuration_skin_test_low.plist";
    public static final String SKIN_TEST_CONFIG = "rt_effect_config/configuration_skin_test.plist";

    public static final String SMOOTH_V2_PREVIEW_CONFIG = "rt_effect_config/configuration_smooth_v2_preview.plist";
    public static final String SMOOTH_INS_CONFIG = "rt_effect_config/configuration_smooth_ins.plist";
    public static final String SMOOTH_V2_CAPTURE_CONFIG = "rt_effect_config/configuration_smooth_v2_capture.plist";

    public static final String ID_PHOTO_LOOKUP_CONFIG = "id_card/IDPhotoFilter/configuration_lookup_IDPhoto.plist";
    public static final String MOVING_AVERAGE_CONFIG = "rt_effect_config/configuration_moving_average.plist";


    /**
     * Static, so it is shared by every instance; onInit clears it, and switchConfig does nothing
     * while it is true.
     */
    private static boolean isSwitching;

    private boolean isSupported;

    public static void setSwitching(boolean switching) {
        isSwitching = switching;
    }

    /**
     * Resolved once at class load from the device level. onInit and switchConfig compare against
     * these exact strings and store them as the cached path.
     */
    private static String commonConfigPath = DeviceLevelUtil.isLowEnd()
            ? COMMON_LOW_CONFIG : COMMON_CONFIG;
    private static String skinTestConfigPath = DeviceLevelUtil.isLowEnd()? SKIN_TEST_LOW_CONFIG : SKIN_TEST_CONFIG;
    /**
     * Four alpha percentages, shuffled once per process; applyAlphaLevels maps indices 0..3 to
     * fAlphaA..fAlphaD, so an order of 75, 0, 100, 45 gives fAlphaA 0.75, fAlphaB 0, fAlphaC 1.0
     * and fAlphaD 0.45.
     */
    public static final List<Integer> alphaLevels = new ArrayList<>();

    static {
        alphaLevels.add(0);
        alphaLevels.add(45);
        alphaLevels.add(75);
        alphaLevels.add(100);
        Collections.shuffle(alphaLevels);
    }

    /**
     * Returns the shared list itself, so callers see the same order that applyAlphaLevels writes.
     */
    public static List<Integer> getAlphaLevels() {
        return alphaLevels;
    }


    private final BeautyRenderCallback renderCallback = new BeautyRenderCallback();
    /**
     * Null until onInit. Every setter checks it, so calls made before init are dropped, apart from
     * the blur and sharpen levels that are cached in fields.
     */
    MTRtEffectRender renderer;

    private int blurLevel = BeautyRenderer.DEFAULT_BLUR_LEVEL;
    private int smoothLevel = BeautyRenderer.DEFAULT_SMOOTH_LEVEL;
    private int screenWidth = CountryClipLimits.getDurationLimit(BaseApplication.getApplication());

    private int sharpenLevel = BeautyRenderer.DEFAULT_SHARPEN_LEVEL;

    /**
     * Both objects are reused on every face callback: FaceDataConverter fills faceData in place,
     * and RtEffectFaceBinder binds it to the engine through mtFaceData.
     */
    private FaceData faceData = new FaceData();
    private boolean faceDetectEnabled = true;

    private float lastBlurAlpha = 0;

    private MTRtEffectFaceData mtFaceData = new MTRtEffectFaceData();

    @Override
    public void onCameraSwitch(boolean isFront) {
        super.onCameraSwitch(isFront);
    }

    /**
     * The null check runs on the caller's thread, and only the write of fFaceWhitenAlpha is posted
     * to the render thread.
     */
    public void setSmoothAlpha(@FloatRange(from = -1, to = 1.0f) final float alpha) {
        if (renderer != null) {
            runOnRenderThread(() -> renderer.getCommonParameter().fFaceWhitenAlpha = alpha);
        }

    }

    public void setSharpenAlphaAsync(@FloatRange(from = 0, to = 1.0f) final float alpha) {
        if (renderer != null) {
            runOnRenderThread(() -> renderer.getCommonParameter().fSharpenAlpha = alpha);
        }
    }

    /**
     * Posts applyBlurAlpha to the render thread, with the same 0.01 switch threshold and 0.8
     * scaling as the synchronous call.
     */
    public void setBlurAlphaAsync(@FloatRange(from = 0, to = 1.0f) final float alpha) {
        if (renderer != null) {
            runOnRenderThread(() -> applyBlurAlpha(alpha));
        }
    }

    /**
     * Runs on the caller's thread. Maps 0..100 to a 0..1 alpha and turns sharpening off for levels
     * 0 and 1; for example, 70 gives alpha 0.7 with the switch on. The level is cached, so onInit,
     * switchConfig and reapplySharpen can push it again after a config load.
     */
    public void setSharpenLevel(@IntRange(from = 0, to = 100) int level) {
        sharpenLevel = level;
        if (renderer != null) {
            renderer.getAnattaParameter().sharpenAlpha = sharpenLevel / 100f;
            renderer.flushAnattaParameter();
            renderer.getAnattaParameter().sharpenSwitch = level > 1;
            renderer.flushAnattaParameter();
        }
    }

    public void setFaceColorAlphaAsync(@FloatRange(from = 0, to = 1.0f) final float alpha) {
        if (renderer != null) {
            runOnRenderThread(() -> renderer.getCommonParameter().fFaceColorAlpha = alpha);
        }
    }

    /**
     * Runs on the caller's thread. The switch is forced on even for 0, so -100..100 maps straight
     * to -1..1; for example, 25 gives 0.25.
     */
    public void setFaceColorLevel(@IntRange(from = -100, to = 100) int level) {
        if (renderer != null) {
            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.faceColorSwitch = true;
            anattaParameter.faceColorAlpha = level / 100f;
            renderer.flushAnattaParameter();
        }
    }

    /**
     * Blur is off for levels 0 and 1, and the alpha is level/100, cut to 80% when the common
     * bSwitch1 is on with fAlpha1 above 0.01. So 50 gives 0.5, or 0.4 in that case, which is the
     * same rule as applyBlurAlpha but taken from a 0..100 level.
     */
    public void setBlurLevel(@IntRange(from = 0, to = 100) int level) {
        this.blurLevel = level;
        if (renderer != null) {
            renderer.getAnattaParameter().blurSwitch = level > 1;
            renderer.flushAnattaParameter();
            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.blurAlpha = level / 100f;
            MTRtEffectRender.CommonParameter commonParameter = renderer.getCommonParameter();
            if (commonParameter.bSwitch1 && commonParameter.fAlpha1 > 0.01F) {
                renderer.getAnattaParameter().blurAlpha = 0.8F * level / 100f;
            }
            renderer.flushAnattaParameter();
        }
    }

    /** Turns the beauty pass on or off. */
    public void setBeautyEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    private int beautySchemeId;

    /** The beauty scheme (0: none, the levels set one by one apply). */
    public void setBeautySchemeId(int schemeId) {
        beautySchemeId = schemeId;
    }

    public int getBeautySchemeId() {
        return beautySchemeId;
    }

    /** Whether the face parts of the pass (eyes, teeth) use the detected faces. */
    public void setFaceBeautyEnabled(boolean enabled) {
        faceDetectEnabled = enabled;
    }

    /** Shows or hides the pass's result; sync applies it at once instead of on the render thread. */
    public void setDisplay(boolean display, boolean sync) {
        if (sync) {
            onVisibilityChanged(display);
        } else {
            runOnRenderThread(() -> onVisibilityChanged(display));
        }
    }

    /** 0..100, so 60 gives 0.6. */
    public void setWhitenTeethLevel(int level) {
        setWhitenTeethLevel(level / 100f);
    }

    /** The alpha itself (0..1), as the default config stores it. */
    public void setWhitenTeethLevel(float alpha) {
        // An alpha of exactly 0 turns the switch off; any other value, negative ones included,
        // turns it on.
        if (renderer != null) {
            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.whiteTeethSwitch = alpha != 0;
            anattaParameter.whiteTeethAlpha = alpha;
            renderer.flushAnattaParameter();
        }
    }

    /** 0..100, so 60 gives 0.6. */
    public void setRemoveBlackEyeLevel(int level) {
        setRemoveBlackEyeLevel(level / 100f);
    }

    /** The alpha itself (0..1), as the default config stores it. */
    public void setRemoveBlackEyeLevel(float alpha) {
        // Same switch rule as the teeth setter: only an alpha of exactly 0 turns pouch removal
        // off.
        if (renderer != null) {
            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.removePouchSwitch = alpha != 0;
            anattaParameter.removePouchAlpha = alpha;
            renderer.flushAnattaParameter();
        }
    }

    /** The alpha itself (0..1), as the default config stores it. */
    public void setLightenEyeLevel(float alpha) {
        if (renderer != null) {
            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.brightEyeSwitch = alpha != 0;
            anattaParameter.brightEyeAlpha = alpha;
            renderer.flushAnattaParameter();
        }
    }

    /**
     * Pushes the cached sharpenLevel to the engine again through setSharpenLevel.
     */
    public void reapplySharpen(boolean useInner) {
        setSharpenLevel(sharpenLevel);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        renderer = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                MTRtEffectRender.MTRTDevicePlatformType.Others);

        // Clears any switch in progress, so switchConfig works again on the fresh engine.
        isSwitching = false;

        String configPath;
        float blurAlpha = 0.0f;
        // A cached flag selects the ID-photo lookup config with a fixed 0.5 blur. A cached int of
        // 0 with no picture filter and no AR, or a cached int of 3 with no movie filter, selects
        // skin-test. Anything else selects common. The chosen path is cached, and switchConfig
        // compares against it.
        if (AppPrefs.isAnyCachedFlag()) {
            configPath = ID_PHOTO_LOOKUP_CONFIG;
            blurAlpha = 0.5f;
            AppPrefs.setCachedString(ID_PHOTO_LOOKUP_CONFIG);
        } else if ((AppPrefs.getCachedInt() == 0 && CameraConfig2.getPictureFilterId
                (BaseApplication.getApplication()) == 0 && !FilterParamsModel.getIsUseArOrArDiy()) ||
                (AppPrefs.getCachedInt() == 3 && CameraConfig2.getMovieFilterId(BaseApplication.getApplication()) == 0)) {
            configPath = skinTestConfigPath;
            AppPrefs.setCachedString(skinTestConfigPath);
        } else {
            configPath = commonConfigPath;
            AppPrefs.setCachedString(commonConfigPath);
        }

        renderer.setDeviceOrientation(deviceOrientation);

        // The blur comes from the stored slider of the default camera, scaled from 0..100 to 0..1
        // (60 gives 0.6). isFrontCamera is set to match that camera.
        float cameraBlurAlpha;
        if (CameraConfig2.getDefaultCameraId(BaseApplication.getApplication()) == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraBlurAlpha = CameraConfig2.getBeautyTypeAlpha(4) / 100f;
            renderer.getRtEffectConfig().isFrontCamera = true;
        } else {
            cameraBlurAlpha = CameraConfig2.getAlphaBeautyLevelCameraBack(BaseApplication.getApplication()) / 100f;
            renderer.getRtEffectConfig().isFrontCamera = false;
        }
        renderer.flushRtEffectConfig();

        renderer.init();
        renderer.loadBeautyConfig(configPath);

        // The ID photo case keeps blur at 0.5 and face color at 0. The skin-test case reads face
        // color from slider 12 through MovingAverageController, and the common case uses a fixed
        // 25.
        if (configPath.equals(ID_PHOTO_LOOKUP_CONFIG)) {
            applyBlurAlpha(blurAlpha);
            setFaceColorLevel(0);
        } else {

            applyBlurAlpha(cameraBlurAlpha);

            if (configPath.equals(skinTestConfigPath)) {
                setFaceColorLevel(MovingAverageController.fromSliderValue(CameraConfig2.getBeautyTypeAlpha(12)));
            } else if (configPath.equals(commonConfigPath)) {
                setFaceColorLevel(25);
            }
        }

        // Reapplies the cached sharpen level, because a setSharpenLevel call made before init only
        // stored the field.
        setSharpenLevel(sharpenLevel);

        // Runs last, so the eye and teeth values from the default config override whatever the
        // loaded plist set.
        applyDefaultConfig();

    }

    @Override
    public boolean isNeedFaceDetector() {
        // False before onInit; after that, the loaded engine decides.
        return renderer != null && renderer.isNeedFaceDetector();
    }

    /**
     * Forces blur on, then writes the four shuffled levels as 0..1 alphas and flushes the common
     * parameters once.
     */
    public void applyAlphaLevels() {
        if (renderer != null) {
            MTRtEffectRender.AnattaParameter param = renderer.getAnattaParameter();
            param.blurSwitch = true;
            renderer.flushAnattaParameter();

            MTRtEffectRender.CommonParameter para = renderer.getCommonParameter();
            para.fAlphaA = alphaLevels.get(0) / 100f;
            para.fAlphaB = alphaLevels.get(1) / 100f;
            para.fAlphaC = alphaLevels.get(2) / 100f;
            para.fAlphaD = alphaLevels.get(3) / 100f;
            renderer.flushCommonParameter();
        }
    }

    /**
     * Applies the eye and teeth alphas from the stored default config, unless no config is loaded
     * or the state is one of the two opt-out keys. The stored value is the alpha itself, and 0
     * turns that part off. renderer is read without a null check, so onInit must have run first.
     */
    public void applyDefaultConfig() {
        BeautyDefaultConfigVaule beautyDefaultConfigVaule = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());

        if (beautyDefaultConfigVaule != null
                && !"KEY_DEFAULT_CONFIG_UNUSE".equals(DefaultConfig.getUseConfigState
                (BaseApplication.getApplication())) && !"DEFAULT_CONFIG_DISCARD".equals(DefaultConfig.getUseConfigState
                (BaseApplication.getApplication()))) {

            MTRtEffectRender.AnattaParameter param = renderer.getAnattaParameter();
            param.removePouchSwitch = beautyDefaultConfigVaule.beauty.getRemoveBlackEye() != 0.0F;
            param.removePouchAlpha = beautyDefaultConfigVaule.beauty.getRemoveBlackEye();

            param.brightEyeSwitch = beautyDefaultConfigVaule.beauty.getLightenEye() != 0.0F;
            param.brightEyeAlpha = beautyDefaultConfigVaule.beauty.getLightenEye();

            param.whiteTeethSwitch = beautyDefaultConfigVaule.beauty.getWhitenTeeth() != 0.0F;
            param.whiteTeethAlpha = beautyDefaultConfigVaule.beauty.getWhitenTeeth();


            renderer.flushAnattaParameter();
        }
    }


    /**
     * Private; instances come from BeautyRendererBuilder.build(). isSupported is fixed here from
     * the AB test flag and gates onFrame for the object's lifetime.
     */
    private BeautyRenderer(@NonNull BeautyRendererBuilder builder) {
        super(builder.context, builder.renderConfig, builder.beautyEnabled);
        this.config = builder;
        this.isSupported = !ABTestUtils.isDisabledByDefault();
    }

    private BeautyRendererBuilder config;

    @Override
    public void onCreate(com.renvozo.library.camera.ActivityContainer listener, Bundle savedInstanceState) {
    }


    @Override
    public void onFrame(final CameraFrame frame) {

        if (AppPrefs.isAnyCachedFlag() || !isSupported) {
            return;
        }
        if (renderer != null) {
            FramePixels data = frame.e;
            YuvFrameBuffer yuvBuffer = frame.f;
            if (data.a == null || yuvBuffer.a == null) {
                return;
            }
            renderer.setImagePixelsData(data.a, 0, data.b, data.c, data.b, data.f);
            renderer.setImageWithByteBuffer(yuvBuffer.a, 1, yuvBuffer.b,
                    yuvBuffer.c, yuvBuffer.b, yuvBuffer.f);
        }
    }

    @Override
    public void onFaceData(MTFaceData faceData) {
        super.onFaceData(faceData);
        if (renderer != null && faceData != null) {
            // With face beauty off an empty face list is bound, so the face parts drop the faces.
            FaceDataConverter.fillFaceData(faceDetectEnabled ? faceData.getFaceFeautures() : null, this.faceData, faceData.getDetectWidth(),
                    faceData.getDetectHeight(), false);

            RtEffectFaceBinder.bind(this.faceData, mtFaceData, renderer);
        }
    }


    @Override
    public TextureEffects.b_3 getRenderer() {
        return renderCallback;
    }


    /**
     * Synchronous. Blur turns on only above 0.01, and when the common bSwitch1 is on with fAlpha1
     * above 0.01 the written alpha is scaled by 0.8, so 0.6 becomes 0.48.
     */
    public void applyBlurAlpha(float alpha) {
        if (renderer != null) {
            MTRtEffectRender.AnattaParameter anattaParameter = renderer.getAnattaParameter();
            anattaParameter.blurAlpha = alpha;
            anattaParameter.blurSwitch = alpha > 0.01F;

            MTRtEffectRender.CommonParameter commonParameter = renderer.getCommonParameter();
            if (commonParameter.bSwitch1 && commonParameter.fAlpha1 > 0.01F) {
                anattaParameter.blurAlpha = alpha * 0.8F;
            }
            renderer.flushAnattaParameter();
        }
    }

    /**
     * Returns false and does nothing when the target already equals the cached path or isSwitching
     * is set. Otherwise the reload reinitializes the engine, loads the config, and reapplies face
     * color, sharpen, the current camera's blur and the default config, the same steps onInit
     * takes after its load.
     */
    public boolean switchConfig(boolean toCommon, boolean sync) {
        String toPath = toCommon ? commonConfigPath :
                skinTestConfigPath;
        // The cached path is stored before the reload runs, so a second call for the same target
        // returns false even if the reload has not executed yet.
        if (!toPath.equals(AppPrefs.getCachedString()) && !isSwitching) {
            AppPrefs.setCachedString(toPath);
            String finalToPath = toCommon ? commonConfigPath :
                    skinTestConfigPath;
            Runnable r = () -> {

                BeautyRenderer.this.renderer.init();
                BeautyRenderer.this.renderer.loadBeautyConfig(finalToPath);

                if (!toCommon) {
                    setFaceColorLevel(MovingAverageController.fromSliderValue(CameraConfig2.getBeautyTypeAlpha(12)));
                } else {
                    setFaceColorLevel(25);
                }
                setSharpenLevel(sharpenLevel);

                if (CameraConfig2.getDefaultCameraId(BaseApplication.getApplication()) == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    applyBlurAlpha(CameraConfig2.getBeautyTypeAlpha(4) / 100f);
                } else {
                    applyBlurAlpha(CameraConfig2.getAlphaBeautyLevelCameraBack(BaseApplication.getApplication()) / 100f);
                }

                applyDefaultConfig();
            };

            // With sync true the reload is posted through runOnRenderThread; otherwise it runs on
            // the calling thread.
            if (sync) {
                runOnRenderThread(r);
            } else {
                r.run();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        if (renderer != null) {
            renderer.setDeviceOrientation(orientation);
        }
    }

    @Override
    public void onCameraOpened(MTCamera camera, MTCamera.h_2 cameraInfo) {
        super.onCameraOpened(camera, cameraInfo);

        if (renderer != null) {
            renderer.getRtEffectConfig().isFrontCamera = (cameraInfo.c() == "FRONT_FACING");
            renderer.flushRtEffectConfig();
        }

        // set frameType to video_frame
        if (renderer != null) {
            renderer.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
            renderer.flushRtEffectConfig();
        }
    }

    /**
     * The texture stage that getRenderer hands to the chain. While the engine is missing or the
     * pass is inactive, it returns dstTexture without rendering; otherwise the engine renders
     * srcTexture into dstTexture and its return value is passed on.
     */
    public final class BeautyRenderCallback implements TextureEffects.b_3 {
        @Override
        public int a(int srcTexture, int srcFbo, int dstTexture, int dstFbo, int width, int height) {
            if (renderer == null || !isActive()) {
                return dstTexture;
            }

            return renderer.renderToTexture(srcTexture, dstTexture,
                    srcFbo, dstFbo, width, height);
        }

        @Override
        public boolean isEnabled() {
            return isActive();
        }

        /**
         * Both name methods and toString return the same label.
         */
        @Override
        public String b() {
            return "MTBeautyRenderer";
        }

        @Override
        public String c() {
            return "MTBeautyRenderer";
        }

        @Override
        public String toString() {
            return "MTBeautyRenderer";
        }
    }


    /**
     * beautyEnabled defaults to false and goes to the base constructor. The renderer keeps the
     * whole builder as config, including beautyType.
     */
    public static class BeautyRendererBuilder {
        private boolean beautyEnabled = false;
        private MTBeautyRender.BeautyType beautyType = MTBeautyRender.BeautyType.Beauty_ScaleBeautyLevel;
        private Context context;
        private RenderEngineHolder renderConfig;

        public BeautyRendererBuilder(Context context, RenderEngineHolder renderConfig) {
            this.context = context;
            this.renderConfig = renderConfig;
        }

        public BeautyRenderer build() {
            return new BeautyRenderer(this);
        }

        public BeautyRendererBuilder setBeautyType(MTBeautyRender.BeautyType beautyType) {
            this.beautyType = beautyType;
            return this;
        }

        public BeautyRendererBuilder setBeautyEnabled(boolean beautyEnabled) {
            this.beautyEnabled = beautyEnabled;
            return this;
        }
    }

}

/*
 * Produces a background-enhanced copy of a selfie and layers the beauty pipeline on top. The A/B
 * group read at construction sets the mode. Off blends without the model pass; background and all
 * run an AI model over a full-size copy when the model file exists; none makes startEnhance do
 * nothing. processEnhance segments the body on a 300 by 300 downscale and blurs that mask. It then
 * blends the original through a render callback that binds the mask and model output as textures
 * and applies plist filter data chosen by mode, storing the outcome in resultBitmap. buildResult
 * runs beauty renderers and optional fleck cleaning on a copy of that result, and release frees
 * the textures and bitmaps.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.mypage.effect.BeautySettings;
import com.norsato.mypage.effect.ImageEffects;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.BitmapBlender;
import com.norsato.widget.ImageRenderer;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.libmtsns.framwork.util.BitmapDownscaler;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.mtlab.norsato.imageproc.MTlabImageAiEnhance;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.render.FilterDataRender;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.AppPrefs;
import app.config.CameraConfig2;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BgEnhanceProcessor {
    /**
     * Built on the first getConfigDir call and reused afterwards; getConfigFilePath and
     * hasConfigFile rebuild the same base path on their own.
     */
    private static String cachePath ;

    public static final String DEFAULT_CONFIG_URL = "https://files.example/archive/6380873961e1ee4a08ff1cd78d9adfed.zip";

    public static String getConfigDir() {
        if (TextUtils.isEmpty(cachePath)){
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/bg_enhance/config_file/";
        }
        // Returns the same path whether or not the directory existed; mkdirs creates any missing
        // parents.
        File file = new File(cachePath);
        if (file.exists()){
            return cachePath;
        }else {
            file.mkdirs();
            return cachePath;
        }
    }

    public static String getConfigFilePath() {
        // Used both as a presence marker and as the base directory for the model and plist files
        // joined onto it further down.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/bg_enhance/config_file/" + "BgEnhanceConfig";
    }

    public static boolean canEnhance(){
        // All four conditions must hold: the A/B switch, the user setting, the config path on disk
        // and no cached flag; the path is checked again on every call.
        return ABTestUtils.isBgEnhanceEnabled() && CameraConfig2.isSettingEnableBgEnhance() &&new File(getConfigFilePath()).exists() && !AppPrefs.isAnyCachedFlag();
    }

    public static boolean hasConfigFile(){
        // Same path as getConfigFilePath, checked without the A/B or setting conditions.
        String configFilePath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/bg_enhance/config_file/" + "BgEnhanceConfig";
                return new File(configFilePath).exists();
    }

    public static boolean isSupported(){
        // A looser check than canEnhance that ignores the user setting and the cached flag.
        return ABTestUtils.isBgEnhanceEnabled() && new File(getConfigFilePath()).exists();
    }

    public interface BgEnhanceCallback {
        void onEnhanced(Bitmap result);
    }

    private BgEnhanceCallback callback;

    NativeBitmap enhanceBitmap;

    /**
     * Set by processEnhance from the blend and copied by buildResult, which leaves this bitmap in
     * place; release recycles it.
     */
    private NativeBitmap resultBitmap;

    /**
     * The constructor replaces this default with the A/B group.
     */
    @BgEnhanceType
    private int enhanceType = BgEnhanceType.MODE_BG;
    /**
     * Created at most once, on the first enhancing run that finds the model file, then reused by
     * later runs.
     */
    private MTlabImageAiEnhance aiEnhance;

    public Bitmap getEnhancedBitmap() {
        // Returns null when there is no bitmap or it has already been recycled.
        NativeBitmap bitmap = enhanceBitmap;
        if (bitmap != null && isBitmapValid(bitmap.getImage())) {
            return enhanceBitmap.getImage();
        }
        return null;
    }

    public Bitmap getResultBitmap() {
        NativeBitmap bitmap = resultBitmap;
        if (bitmap != null && isBitmapValid(bitmap.getImage())) {
            return resultBitmap.getImage();
        }
        return null;
    }

    public int getAbTestGroup(){
        // Groups are checked in the order A, B, C, so a user in more than one gets the first. A
        // maps to off, B to background only and C to all; no group gives none, which disables
        // startEnhance.
        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_A.getCode())){
            return BgEnhanceType.MODE_OFF;
        } else if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_B.getCode())){
            return BgEnhanceType.MODE_BG;
        } else if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.BG_ENHANCE_REF_TEST_C.getCode())){
            return BgEnhanceType.MODE_ALL;
        } else {
            return BgEnhanceType.MODE_NONE;
        }
    }

    BgEnhanceProcessor() {
        // The A/B group is read once here; setEnhanceType can override it afterwards.
        setEnhanceType(getAbTestGroup());
    }

    public void setEnhanceType(@BgEnhanceType int enhanceType) {
        this.enhanceType = enhanceType;
    }

    long startTime;

    /**
     * Set before the task is queued; while it is true, further startEnhance calls return at once.
     */
    boolean processing ;

    public void startEnhance(SelfiePhotoData photoData, Bitmap baseBitmap, FaceData faceData, BgEnhanceCallback callback) {
        // Works from the photo's GL original bitmap; baseBitmap is only passed on to the task. A
        // missing or recycled original ends the call before any state changes.
        Bitmap originBitmap = photoData.getGlOriBitmap();
        if (!isBitmapValid(originBitmap)) {
            return ;
        }
        if (processing){
            return;
        }
        // MODE_NONE (-1) stops here without setting processing.
        if (enhanceType == -1){
            return;
        }
        processing = true;
        if (enhanceType >= 0){
            startTime = System.currentTimeMillis();
        }
        // The task carries this processor, the original bitmap, the inputs and the callback to
        // TaskExecutor.executeSlow.
        TaskExecutor.executeSlow(new BgEnhanceTask(this,"processBgEnhance",originBitmap,photoData,baseBitmap,faceData,callback));
    }

    final void processEnhance(Bitmap originBitmap) {
        if (!isBitmapValid(originBitmap)) {
            return;
        }

        // 创建两份原图拷贝，分别用于混合和模型增强
        Bitmap blendCopy = originBitmap.copy(originBitmap.getConfig(), false);
        // Separate copies give the blend and the model pass their own pixels, which keeps
        // originBitmap itself out of the pipeline.
        Bitmap modelCopy = originBitmap.copy(originBitmap.getConfig(), false);
        NativeBitmap originNativeBitmap = NativeBitmap.createBitmap(blendCopy);
        NativeBitmap modelBitmap = NativeBitmap.createBitmap(modelCopy);
        // Segmentation only sees a 300 by 300 scaled version of the blend copy, converted to BGRX
        // through NativeBitmap.
        Bitmap scaledBitmap = BitmapDownscaler.scale(blendCopy, 300, 300);
        Bitmap ai = NativeBitmap.createBitmap(scaledBitmap).getBitmapBGRX();
        Bitmap bodyMaskBitmap = SegmentDetectUtil.segmentBodyBitmap(ai);
        // The blur radius is one fiftieth of the mask width but never below 10: a 1000-pixel-wide
        // mask gets 20, and any mask up to 549 pixels wide gets 10.
        BlurProcessor.stackBlur_bitmap(bodyMaskBitmap, Math.max(10, bodyMaskBitmap.getWidth() / 50), true);

        // 混合本图和拷贝图
        if (enhanceType != BgEnhanceType.MODE_OFF) {
            // When the model file is missing, aiEnhance stays null and the untouched model copy is
            // still passed as the enhance input.
            String modelPath = getConfigFilePath() + "/model_HDRModel1_new_10bit_encrypt.bin";
            if (FileOps.exists(modelPath) && aiEnhance == null) {
                aiEnhance = new MTlabImageAiEnhance(modelPath, MTlabImageAiEnhance.EnhanceType.TYPE_HDR, false, false, true);
            }
            if (aiEnhance != null) {
                aiEnhance.a(modelBitmap, 1.0f);
            }
            // The render callback receives the model copy's image as the enhance input, together
            // with the blurred body mask.
            resultBitmap = BitmapBlender.blend(originNativeBitmap, createRenderCallback(bodyMaskBitmap, modelBitmap.getImage()), false);
        } else {
            // Off mode still blends with the body mask but passes no enhance input, so no
            // EnhanceMask texture is bound.
            resultBitmap = BitmapBlender.blend(originNativeBitmap, createRenderCallback(bodyMaskBitmap, null), false);
        }
        // 处理完毕
        originNativeBitmap.recycle();
        // These recycles assume blend has finished with the mask and model bitmaps by the time it
        // returns.
        scaledBitmap.recycle();
        ai.recycle();
        bodyMaskBitmap.recycle();
        modelBitmap.recycle();
    }

    final NativeBitmap buildResult(SelfiePhotoData data, Bitmap baseBitmap, FaceData faceData) {
        // Returns null until processEnhance has produced a result.
        if (resultBitmap != null){
            // resultBitmap is drawn into a fresh bitmap of the same size, so the beauty pass works
            // on a copy and resultBitmap stays available.
            NativeBitmap result = NativeBitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight());
            NativeBitmap.drawBitmap(resultBitmap,result);
            // baseBitmap becomes the settings' preview bitmap inside buildRenderParams.
            NativeBitmap resultCopy = ImageRenderer.render(result, buildRenderParams(data, result, baseBitmap,faceData), false);
            // Face points are computed against the copied result, so they match its dimensions.
            InterPoint interPoint = SelfieEffectProcessor.computeInterPoints(result, faceData);
            // Fleck cleaning runs only when the settings switch is on; otherwise the rendered copy
            // is returned directly.
            NativeBitmap bitmap = CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication()) ? ImageEffects.cleanFlecks(resultCopy, faceData, interPoint) : resultCopy;
            result.recycle();
            return bitmap;
        }else {
            return null;
        }
    }

    /**
     * 构建美容渲染参数列表
     */
    private List<ImageRenderer.RenderStep> buildRenderParams(SelfiePhotoData data, NativeBitmap originalBmp , Bitmap bgEnhanceBitmap, FaceData faceData) {
        // Settings start from the photo; the makeup params, preview bitmap and applied/modified
        // flags are then overridden before the renderers are built.
        BeautySettings settings = new BeautySettings(data);
        // 从滤镜配置目录构建 MakeupParam，放入 key=2
        if (data != null) {
            // Key 2 holds the makeup built from the selected filter's config directory; the
            // photo's own map can add further keys.
            HashMap<Integer, MakeupParam> makeupParamMap = new HashMap<>(16);
            Filter filter = data.getFilter();
            if (filter != null) {
                FilterSelector.FilterConfig filterConfig = FilterSelector.buildFilterConfig(filter);
                if (filterConfig != null) {
                    MakeupParam param = MakeupParamFactory.buildArParamFromDir(filterConfig.getDirPath());
                    if (param != null) {
                        makeupParamMap.put(2, param);
                    }
                }
            }
            // 非美妆滤镜时合并照片自带的美妆参数
            if (filter != null && !filter.isMakeupFilter() && data.getMakeupParamMap() != null) {
                // putAll runs after the filter entry is added, so if the photo's map also has key
                // 2, its value replaces the filter-derived one. With a makeup filter the photo's
                // map is not merged at all.
                makeupParamMap.putAll(data.getMakeupParamMap());
            }
            settings.setMakeupParams(makeupParamMap);
        }
        settings.setPreviewBitmap(bgEnhanceBitmap);
        settings.setApplied(false);
        settings.setModified(true);
        return ImageEffects.buildBeautyRenderers(originalBmp, settings,faceData);
    }

    /**
     * Texture ids survive between callback runs, so the previous texture can be deleted before a
     * new one is made; -1 means none exists yet.
     */
    private int bodyMaskId = -1;

    private int enhanceMaskId = -1;

    private BitmapBlender.RenderCallback createRenderCallback(Bitmap bodyMaskBitmap, Bitmap enhanceResult) {
        return (width, height, inputTexture, originalWidth, originalHeight, originalTexture) -> {
            FilterDataRender render = new FilterDataRender();
            // Background-only filter data is the default, so MODE_BG and MODE_NONE both use it;
            // the all and off modes switch to their own plist.
            String drawArrayPlist = getConfigFilePath() + "/drawArray_BackEnhance.plist";
            if (enhanceType == BgEnhanceType.MODE_ALL) {
                drawArrayPlist = getConfigFilePath() + "/drawArray_AllEnhance.plist";
            } else if (enhanceType == BgEnhanceType.MODE_OFF) {
                drawArrayPlist = getConfigFilePath() + "/drawArray_NOEnhance.plist";
            }
            // The filter data is parsed from disk on every callback run.
            render.setFilterData(FilterDataHelper.parserFilterData(getConfigFilePath(), drawArrayPlist));
            if (isBitmapValid(enhanceResult)) {
                // Deleting the old texture before creating the next keeps at most one enhance
                // texture alive.
                if (enhanceMaskId != -1) {
                    TextureUtils.deleteTexture(enhanceMaskId);
                }
                enhanceMaskId = TextureUtils.createTexture(enhanceResult, false);
                render.setInputCustomMask("EnhanceMask", enhanceMaskId);
            }
            if (isBitmapValid(bodyMaskBitmap)) {
                // Same replacement rule as the enhance texture, applied to the body mask.
                if (bodyMaskId != -1) {
                    TextureUtils.deleteTexture(bodyMaskId);
                }
                bodyMaskId = TextureUtils.createTexture(bodyMaskBitmap, false);
                render.setInputCustomMask("bodyMask", bodyMaskId);
            }
            return render.renderToTexture(inputTexture, width, originalWidth, height, originalHeight, originalTexture);
        };
    }

    private boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void release(){
        // Frees both mask textures and both native bitmaps, if they were ever created.
        if (bodyMaskId != -1){
            TextureUtils.deleteTexture(bodyMaskId);
        }
        if (enhanceMaskId != -1){
            TextureUtils.deleteTexture(enhanceMaskId);
        }
        if (resultBitmap != null){
            resultBitmap.recycle();
        }
        if (enhanceBitmap != null){
            enhanceBitmap.recycle();
        }
    }

    /**
     * MODE_NONE disables startEnhance; MODE_OFF still segments and blends but skips the model
     * pass; MODE_BG and MODE_ALL run the model and differ only in the plist the render callback
     * loads.
     */
    public @interface BgEnhanceType {
        int MODE_NONE = -1;
        int MODE_OFF = 0;
        int MODE_BG  = 1;
        int MODE_ALL = 2;
    }
}

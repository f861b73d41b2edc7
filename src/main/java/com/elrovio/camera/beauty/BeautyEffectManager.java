/*
 * Connects an AR kernel instance to a real-time skin effect renderer so that makeup and beauty
 * settings can be applied to camera frames. Parsed plist configurations are kept in a map keyed by
 * layer number. Registering a config at a layer releases and deletes the config that was there
 * before. reinitialize does the global kernel setup only once, guarded by the initialized flag,
 * but on every call it reloads the default layer-12 config and builds a new renderer. Most setters
 * write into the renderer's parameter objects and then call a flush method to push the values.
 * Those setters do nothing while the renderer is null.
 */
package com.elrovio.camera.beauty;

import android.support.annotation.NonNull;

import com.norsato.util.MakeupParamFactory;
import com.elrovio.camera.CountryClipLimits;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;
import com.renvozo.render.MTBlurAlongRender;
import com.renvozo.render.DarkCornerRender;
import com.renvozo.render.FilterDataRender;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

import app.config.AppPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 封装ARKERNEL的开放接口，实现化妆功能。
 *
 */

public class BeautyEffectManager {

    /**
     * Kernel handle created in the constructor; every plist parse, reload and delete in this class
     * goes through it.
     */
    private ARKernelInterfaceJNI arKernel;

    /**
     * mark's the kit is initialize
     */
    private boolean initialized = false;
    /**
     * key : ARKernelPlistData.layer
     */
    private HashMap<Integer, ARKernelPlistDataInterfaceJNI> plistConfigs = new HashMap<>(16);

    //增加美肤
    private MTRtEffectRender rtEffectRender = null;
    FilterDataRender renderHelper;
    FilterDataRender skinRender = new FilterDataRender();
    /**
     * Reset at the start of each reinitialize call.
     */
    DarkCornerRender beautyRender = new DarkCornerRender();
    /**
     * Reset on each reinitialize call, then set to the custom blur type with value 0.
     */
    MTBlurAlongRender blurAlongRender=new MTBlurAlongRender();
    /**
     * Creates the kernel object and sets up the native effect config with the application context.
     * The kernel itself is not initialized until reinitialize runs.
     */
    public BeautyEffectManager() {
        TraceLog.log("");
        arKernel = new ARKernelInterfaceJNI();
        renderHelper = new FilterDataRender();
        MTRtEffectConfigJNI.ndkInit(BaseApplication.getApplication());
        //默认关闭日志
        MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_OFF);
    }

    /**
     * Unloads the kernel's parts, then registers the facelift plist at layer 12, which replaces
     * any earlier layer-12 entry. If the factory returns null, registration is skipped, but
     * reloadPartControl still runs.
     */
    private void reloadDefaultConfig() {
        arKernel.unloadPart();
        MakeupParam param = MakeupParamFactory.buildFaceliftParam(BaseApplication.getApplication());
        if (param != null) {
            registerPlist(arKernel.parserConfiguration(param.getPlistPath()), 12);
        }
        arKernel.reloadPartControl();
    }

    public ARKernelInterfaceJNI getArKernel() {
        return arKernel;
    }


    /***
     * 应用多个妆容
     *
     * @param makeupList MakeupParam #getCategoryType()
     */
    public void applyMakeupParams(HashMap<Integer, MakeupParam> makeupList) {
        // Passing true makes loadMakeupParams scale each plist's sliders flagged 4106 by the param
        // alpha times the slider default.
        loadMakeupParams(makeupList, true);

    }

    /**
     * The two render resets run on every call, and so do the default-config reload and renderer
     * creation. A second call therefore replaces rtEffectRender with a fresh instance, and setters
     * applied to the old renderer are not carried over.
     */
    public void reinitialize() {

        beautyRender.a();
        blurAlongRender.a();
        blurAlongRender.a(MTBlurAlongRender.BlurAlongType.Blur_Custom,0);
        if (!initialized) {
            TraceLog.log("");
            ARKernelGlobalInterfaceJNI.setContext(BaseApplication.getApplication());
            //log控制
            ARKernelGlobalInterfaceJNI.setInternalLogLevel(0);
            ARKernelGlobalInterfaceJNI.setBuiltinDirectory("ARKernelBuiltin");
            arKernel.initialize();
            initialized = true;
            // Loaded only once, right after the kernel is initialized, because it sits inside the
            // initialized guard.
            arKernel.loadPublicParamConfiguration(MakeupParamFactory.getArKernelConfigPath());
        }
        reloadDefaultConfig();
        createRtEffectRender();
    }

    /**
     * The frame type is flushed before init. The beauty config comes from the cached preference
     * string and is loaded after init. The sharpen strength is then derived from the country size
     * limit.
     */
    public void createRtEffectRender() {
        rtEffectRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
        String config = AppPrefs.getCachedString();

        rtEffectRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        rtEffectRender.flushRtEffectConfig();
        rtEffectRender.init();
        rtEffectRender.loadBeautyConfig(config);
        MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
        anattaParameter.blurSwitch = true;
        int maxSize = CountryClipLimits.getSizeLimit(BaseApplication.getApplication());
        // Converts the limit to a fraction. For example, a limit of 80 gives a sharpen alpha of
        // 0.8.
        anattaParameter.sharpenAlpha =  maxSize / (float) 100;//美肤锐化强度
        rtEffectRender.flushAnattaParameter();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Each stored plist is released and removed from the kernel before the map is cleared. The
     * kernel parts are not reloaded here.
     */
    public void releaseConfigs() {
        TraceLog.log("");
        for (ARKernelPlistDataInterfaceJNI d : plistConfigs.values()) {
            d.release();
            arKernel.deleteConfiguration(d);
        }
        plistConfigs.clear();
    }

    /**
     * Has no effect before reinitialize. Only sliders whose flag equals categoryType in layers 12
     * and 147 change, and each is set to strength times 1.0. For example, 0.7 becomes 0.7.
     */
    public void setMakeupStrength(int categoryType, float strength) {
        if (initialized) {
            ARKernelPlistDataInterfaceJNI plist = plistConfigs.get(12);
            if (plist != null) {
                applySliderValues(plist, categoryType, strength, false);
            }

            plist = plistConfigs.get(147);
            if (plist != null) {
                applySliderValues(plist, categoryType, strength, false);
            }
        }
    }

    /**
     * 获取美肤渲染器
     */
    public MTRtEffectRender getRtEffectRender() {
        return rtEffectRender;
    }


    /**
     * Ignored until createRtEffectRender has run.
     */
    public void setSharpenAlpha(float sharpenAlpha) {
        if (rtEffectRender != null) {
            rtEffectRender.getAnattaParameter().sharpenAlpha = sharpenAlpha;//美肤锐化强度
            rtEffectRender.flushAnattaParameter();
        }
    }

    /**
     * 应用设置参数
     */
    private void applySliderValues(@NonNull ARKernelPlistDataInterfaceJNI plist, int plistPartType, float strength, boolean needApplyDefaultStrength) {
        // Walks every part and every param, and skips any param whose type is not 1, the slider
        // type. An empty or null part list returns at once.
        ARKernelPartControlInterfaceJNI[] parts = plist.getPartControl();
        if (parts == null || parts.length <= 0) {
            return;
        }
        for (int i = 0; i < parts.length; i++) {
            ARKernelParamControlJNI[] params = parts[i].getParamControl();
            if (params == null || params.length <= 0) {
                continue;
            }
            for (int j = 0; j < params.length; j++) {
                if (params[j].getParamType() != 1) {
                    continue;
                }
                ARKernelParamSliderControlJNI param = (ARKernelParamSliderControlJNI) params[j];
                if (param.getParamFlag() == plistPartType) {
                    // With the default applied, a slider default of 0.6 and a strength of 0.5 give
                    // 0.3. Without it, the value is just 0.5.
                    float targetValue = 1.0f;
                    if (needApplyDefaultStrength) {
                        targetValue = param.getDefaultValue();
                    }
                    param.setCurrentValue(strength * targetValue);
                }
                // dispatch is called for every slider reached, whether or not its flag matched.
                param.dispatch();
            }
        }
    }

    /**
     * The switch is flushed before the alpha is written, and the alpha is then flushed again.
     */
    public void setFaceColorAlpha(float faceColorAlpha) {
        if (rtEffectRender != null) {
            rtEffectRender.getAnattaParameter().faceColorSwitch = true;
            rtEffectRender.flushAnattaParameter();
            rtEffectRender.getAnattaParameter().faceColorAlpha = faceColorAlpha;
            rtEffectRender.flushAnattaParameter();
        }
    }

    /**
     * Loads and registers the plists without touching the slider values, so they keep whatever the
     * plist holds.
     */
    public void setMakeupParams(HashMap<Integer, MakeupParam> makeupData) {
        loadMakeupParams(makeupData, false);
    }


    /**
     * A null or empty map does nothing, including no reload. Each key is used as the layer. A
     * plist that fails to parse (null) is skipped, which leaves any older entry at that layer in
     * place. reloadPartControl runs once after all entries are processed.
     */
    private void loadMakeupParams(HashMap<Integer, MakeupParam> makeupData, boolean needApplyDefaultStrength) {
        if (makeupData != null && !makeupData.isEmpty()) {
            Set<Map.Entry<Integer, MakeupParam>> entrySet = makeupData.entrySet();
            for (Map.Entry<Integer, MakeupParam> entry : entrySet) {
                MakeupParam param = entry.getValue();
                ARKernelPlistDataInterfaceJNI plist = arKernel.parserConfiguration(param.getPlistPath());
                if (plist != null) {
                    registerPlist(plist, entry.getKey());
                    if (needApplyDefaultStrength) {
                        applySliderValues(
                                plist,
                                4106,
                                param.getAlpha(), true);
                    }
                }

            }

            arKernel.reloadPartControl();
        }
    }

    /**
     * The map entry is swapped first, and the previous config is then released and deleted. A null
     * plist still replaces and frees the old entry. A non-null plist is prepared, turned on, and
     * each of its parts is tagged with the layer.
     */
    private void registerPlist(ARKernelPlistDataInterfaceJNI plist, int plistLayerType) {
        ARKernelPlistDataInterfaceJNI old = plistConfigs.put(plistLayerType, plist);
        if (old != null) {
            old.release();
            arKernel.deleteConfiguration(old);
        }
        if (plist != null) {
            plist.prepare();
            plist.setApply(true);

            ARKernelPartControlInterfaceJNI[] parts = plist.getPartControl();
            if (parts != null && parts.length > 0) {
                for (int j = 0; j < parts.length; j++) {
                    parts[j].setPartControlLayer(plistLayerType);
                }
            }

            // Reloads the default beauty config on every registration. When the makeup switch is
            // off, only layers 12 and 146 are affected: their static parts (type 1) of mouth or
            // cheek kind are turned off.
            BeautyDefaultConfigVaule defaultConfigVaule=BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());
            if(defaultConfigVaule!=null) {
                // 美妆开关关闭时，关闭唇彩和腮红部件
                if (!defaultConfigVaule.makeupDefault.makeupSwitch && (plistLayerType == 12 || plistLayerType == 146)) {
                    if (parts != null && parts.length > 0) {
                        ARKernelStaticPartControlInterfaceJNI.MUTypeEnum enu;
                        for (ARKernelPartControlInterfaceJNI part : parts) {
                            if (part.getPartType() == 1) {
                                enu = ((ARKernelStaticPartControlInterfaceJNI) part).getMUType();
                                if (enu == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH
                                        || enu == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK) {
                                    part.setApply(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The blur alpha is reduced to 80% when common switch 1 is on and its alpha exceeds 0.01. For
     * example, a strength of 0.5 becomes 0.4.
     */
    public void setBlurAlpha(float blurStrength) {
        if (rtEffectRender != null) {
            rtEffectRender.getAnattaParameter().blurAlpha = blurStrength;//模糊强度
            MTRtEffectRender.CommonParameter commonParameter = rtEffectRender.getCommonParameter();
            if (commonParameter.bSwitch1 && commonParameter.fAlpha1 > 0.01f) {
                rtEffectRender.getAnattaParameter().blurAlpha = blurStrength * 0.8f;
            }
            rtEffectRender.flushAnattaParameter();
        }
    }

    /**
     * Each of the three features is switched on only when its value is non-zero. The value is then
     * written as its alpha and flushed.
     */
    public void setBeautyParams(BeautyDefaultConfigVaule beautyValue) {
        if (rtEffectRender != null&&beautyValue!=null) {
            MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
            /**
             消除黑眼圈
             */
            anattaParameter.removePouchSwitch=beautyValue.beauty.getRemoveBlackEye()!=0f;
            anattaParameter.removePouchAlpha=beautyValue.beauty.getRemoveBlackEye();
            rtEffectRender.flushAnattaParameter();
            /**
             美白牙齿
             */
            anattaParameter.whiteTeethSwitch=beautyValue.beauty.getWhitenTeeth()!=0f;
            anattaParameter.whiteTeethAlpha=beautyValue.beauty.getWhitenTeeth();
            rtEffectRender.flushAnattaParameter();
            /**
             亮眼
             */
            anattaParameter.brightEyeSwitch=beautyValue.beauty.getLightenEye()!=0f;
            anattaParameter.brightEyeAlpha=beautyValue.beauty.getLightenEye();
            rtEffectRender.flushAnattaParameter();
        }
    }

    /**
     * 美肤美白，渲染器不存在时返回第二个参数
     */
    public int renderToTexture(int inputTexture, int outputTexture,
            int inputFrameBuffer, int outputFrameBuffer, int width,int height) {

        // When no renderer exists, the output texture id passed in is returned. Otherwise the
        // return value is whatever the renderer returns.
        int outTexture = outputTexture;
        if(rtEffectRender != null) {
            outTexture = rtEffectRender.renderToTexture(inputTexture,
                    outputTexture,
                    inputFrameBuffer, outputFrameBuffer, width,
                    height);
        }
        return outTexture;
    }
    public void setFrontCamera(boolean isFrontCamera) {
        if(rtEffectRender != null) {
            // Takes effect only after flushRtEffectConfig pushes the config.
            rtEffectRender.getRtEffectConfig().isFrontCamera = isFrontCamera;
            rtEffectRender.flushRtEffectConfig();
        }
    }
}

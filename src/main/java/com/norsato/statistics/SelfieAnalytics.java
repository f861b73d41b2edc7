/*
 * Collects the settings behind one selfie capture in a shared instance and turns them into
 * analytics events whose keys and values are Chinese labels. A caller first runs loadParams to
 * copy camera and filter state from the two parameter models. It sets the remaining values through
 * the single setters, such as shutter mode and watermark. It then calls reportPhotoTaken when the
 * shot is taken and reportPhotoSaved, directly or through setMakeupParams, when it is saved. Each
 * report reads the fields as they stand at call time, plus live settings from CameraConfig2,
 * BeautyPrefs and the filter and AR material managers, so the order of these calls decides every
 * label.
 */
package com.norsato.statistics;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.norsato.comic.entity.WaterEntity;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.FilterManager;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.beauty.BgEnhanceProcessor;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.FilterConfig;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields persist from one capture to the next: any value not refreshed by loadParams or a setter
 * keeps what the previous capture left, and both reports read it as is.
 */
public class SelfieAnalytics {

    public static final String CLASS_NAME_TAG = SelfieAnalytics.class.getName();
    private static final boolean DEBUG_ENABLED = true;

    private static final String STATS_PREFIX = "PFI";

    private static SelfieAnalytics sInstance;

    /**
     * Creates the instance on first use with a plain null check and no synchronization; later
     * calls return the same object.
     */
    public static SelfieAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new SelfieAnalytics();
        }
        return sInstance;
    }

    /**
     * Both 0 and -1 in arMaterialIdInt mean no AR material is active, and every AR check in the
     * reports tests both values.
     */
    public static final int INVALID_VALUE = -1;
    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    public static final int TWO_VALUE = 2;

    public SelfieAnalytics() {
    }

    @ShutterMode
    private int shutterMode = 0; // 拍摄按钮方式
    private boolean frontCamera = false; // 前后置摄像头
    private String flashMode = null; // 闪光灯模式
    /**
     * 1 is reported as a 3 s delay and 2 as a 6 s delay; any other value is reported as no delay.
     */
    private int delayMode = 0; // 延时模式
    private boolean mirrorEnabled = false; // 镜像模式的开关
    private SelectionType selectionType = SelectionType.NONE; // 滤镜变更类型（随机、手动、无变化）
    private int beautyLevel = 0; // beauty提交使用的滤镜等级
    private int filterId = 0; // beauty提交使用的滤镜Id
    private int filterAlpha = 0; // 滤镜透明度
    private int filterGroupNumber = 0; //当前选中的滤镜组
    /**
     * 1 marks a personal recommendation and 2 a regional one; either counts only while the filter
     * sort setting is not 5.
     */
    private int recommendType;
    private boolean videoMode = false;//视频模式
    /**
     * True only when the camera mode loaded from CameraParamsModel is 0; the skin tone slider is
     * reported only in that case.
     */
    private boolean backCameraMode;//后置统计
    private boolean frontFlashOn;
    private int faceCount = 0;
    private String arMaterialId = "0";
    private int arMaterialIdInt = 0;
    private boolean lastClickAr;
    private boolean quickCapture;
    private boolean filterDisabled;

    private boolean userDiyAr = false; // 是否使用 AR DIY
    /**
     * loadParams fills this with the AR material long id; the reports format it through
     * ArLongIdFormatter when captureSource is 6.
     */
    private long captureTime;
    private boolean giphyEnabled = false;
    private int exposureAdjusted = 0;
    private int exportValue;
    private int lightLevel;
    private int pictureAngle = 0;
    /**
     * Group number of the AR material; the value 6 switches the AR id label to the formatted long
     * id.
     */
    private int captureSource;
    /**
     * Loaded from the filter model's clarity alpha and reported as the AI beauty slider value on
     * save.
     */
    private int galdaRixValue = 0;
    private boolean lowLight;
    private String lastFilePath;
    private boolean shareFlag;
    private boolean faceDetectEnabled;
    /**
     * The reports read fixed indices from this array, and only when it has exactly 13 entries.
     */
    private int[] faceSliderValues;//手动设置美颜值
    private boolean darkCornerEnabled;//暗角
    private boolean virtualFace;//虚化
    /**
     * Read only by reportPhotoSaved to build the watermark id label.
     */
    private WaterEntity watermarkEntity;

    /** Same as setWatermarkEntity (the name the confirm page uses). */
    public void setWaterEntity(WaterEntity entity) {
        setWatermarkEntity(entity);
    }

    public void setWatermarkEntity(WaterEntity entity) {
        this.watermarkEntity = entity;
    }

    public void setCaptureSource(int source) {
        this.captureSource = source;
    }

    public String getLastFilePath() {
        return lastFilePath;
    }

    public void setLastFilePath(String lastFilePath) {
        this.lastFilePath = lastFilePath;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setDelayMode(int delayMode) {
        this.delayMode = delayMode;
    }

    public void setLowLight(boolean lowLight) {
        this.lowLight = lowLight;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public boolean isGiphyEnabled() {
        return giphyEnabled;
    }

    public boolean isUserDiyAr() {
        return userDiyAr;
    }

    public void setExportValue(int exportValue) {
        this.exportValue = exportValue;
    }

    public void setGiphyEnabled(boolean giphyEnabled) {
        this.giphyEnabled = giphyEnabled;
    }

    public void setUserDiyAr(boolean userDiyAr) {
        this.userDiyAr = userDiyAr;
    }

    public void setPictureAngle(int pictureAngle) {
        this.pictureAngle = pictureAngle;
    }

    public void setShutterMode(@ShutterMode int shutterMode) {
        this.shutterMode = shutterMode;
    }

    private void logVerbose(String message) {
        Log.v(CLASS_NAME_TAG, message);
    }

    /**
     * 拍摄按钮方式：0 点击拍照按钮，1 音量键拍摄，2 触屏拍摄
     */
    public @interface ShutterMode {
    }

    public void setGaldaRixValue(int galdaRixValue) {
        this.galdaRixValue = galdaRixValue;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setArMaterialIdInt(int arMaterialIdInt) {
        this.arMaterialIdInt = arMaterialIdInt;
    }

    public void setQuickCapture(boolean quickCapture) {
        this.quickCapture = quickCapture;
    }

    public void setExposureAdjusted(int exposureAdjusted) {
        this.exposureAdjusted = exposureAdjusted;
    }

    public void setFaceDetectEnabled(boolean faceDetectEnabled) {
        this.faceDetectEnabled = faceDetectEnabled;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setFilterAlpha(int filterAlpha) {
        this.filterAlpha = filterAlpha;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    public void setFilterGroupNumber(int filterGroupNumber) {
        this.filterGroupNumber = filterGroupNumber;
    }

    public void setFilterDisabled(boolean filterDisabled) {
        this.filterDisabled = filterDisabled;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setFaceSliderValues(int[] faceSliderValues) {
        this.faceSliderValues = faceSliderValues;
    }

    public int getFilterGroupNumber() {
        return filterGroupNumber;
    }

    public void setArMaterialId(String arMaterialId) {
        this.arMaterialId = arMaterialId;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public boolean isFrontFlashOn() {
        return frontFlashOn;
    }

    public boolean isLastClickAr() {
        return lastClickAr;
    }

    public void setDarkCornerEnabled(boolean darkCornerEnabled) {
        this.darkCornerEnabled = darkCornerEnabled;
    }

    public void setVirtualFace(boolean virtualFace) {
        this.virtualFace = virtualFace;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFrontFlashOn(boolean frontFlashOn) {
        this.frontFlashOn = frontFlashOn;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public int getArMaterialIdInt() {
        return arMaterialIdInt;
    }

    public void setCaptureTime(long captureTime) {
        this.captureTime = captureTime;
    }

    /**
     *  加载相机参数
     */
    public void loadParams(Context context, CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel, boolean isQuickCapture) {
        // A camera id equal to CAMERA_FACING_FRONT marks the front camera; any other id is stored
        // as the rear camera.
        setFrontCamera((cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT ? true : false));
        setFlashMode(cameraParamsModel.getFlashMode());
        // The delay mode comes from the saved configuration, not from the camera model.
        setDelayMode(CameraConfig2.getCameraTakePhotoType(context));
        setMirrorEnabled(CameraConfig2.isSmartBeautyEnabled(context));
        setBeautyLevel(filterParamsModel.getBeautyLevel());
        setFilterId(filterParamsModel.getmFilterId());
        // With no filter selected, the recommend type and group number fall back to 0. A recommend
        // type of 0 later matches neither recommend branch.
        setRecommendType(filterParamsModel.getFilter() == null ? 0 : filterParamsModel.getFilter().getRecommendType());
        setQuickCapture(isQuickCapture);
        setFilterAlpha(filterParamsModel.getFilterAlpha());
        setFilterGroupNumber(filterParamsModel.getFilter() == null ? 0 : filterParamsModel.getFilter().getGroupNumber());
        // Camera mode 1 sets videoMode and mode 0 sets backCameraMode. Any other mode leaves both
        // false, which also stops the skin tone slider from being reported.
        videoMode = cameraParamsModel.getCameraMode() == 1;
        backCameraMode = cameraParamsModel.getCameraMode() == 0;
        setFrontFlashOn(cameraParamsModel.isAddLighten());
        setArMaterialIdInt(filterParamsModel.getArMaterialId());
        // captureTime receives the AR material long id here; no clock value is involved.
        setCaptureTime(filterParamsModel.getArMaterialLongId());
        setDarkCornerEnabled(filterParamsModel.isFilterDark());
        setVirtualFace(filterParamsModel.isFilterBlur());
        // filterDisabled takes the filter model's last-click-AR flag. When it is true, the reports
        // drop the filter id key and report the shape sliders as having no face.
        setFilterDisabled(filterParamsModel.isLastClickAr());
        setFaceCount(cameraParamsModel.getFaceCount());
        setFaceDetectEnabled(cameraParamsModel.isShowFragment());
        setExposureAdjusted(cameraParamsModel.getCurrentExportValue());
        setPictureAngle(cameraParamsModel.getPictureAngle());
        setGaldaRixValue(filterParamsModel.getClarityAlpha());
        setUserDiyAr(filterParamsModel.isUserDiyAr());
        setGiphyEnabled(cameraParamsModel.isShowArGiphy());
        // captureSource prefers the group number of the current AR material entity and falls back
        // to the model's AR material group when there is no entity.
        if (filterParamsModel.getArMaterialEntity() != null) {
            setCaptureSource(filterParamsModel.getArMaterialEntity().getGroupNumber());
        } else {
            setCaptureSource(filterParamsModel.getArMaterialGroup());
        }
        // lowLight is true only when a filter is selected and its getIsCollection() returns 1.
        setLowLight(filterParamsModel.getFilter() == null ? false : (filterParamsModel.getFilter().getIsCollection() == 1 ? true : false));
        // The slider array reference is stored as returned by the model.
        setFaceSliderValues(filterParamsModel.getMkingAlpha());
        setShareFlag(cameraParamsModel.isHasSkeleton());
    }

    /**
     * Builds the "selfietakepic" event from the loaded fields and logs at most one of two
     * companion events for captures without AR. It then always sends a photo-taken event to the
     * two other trackers. When showArExp is true, nothing is logged through MtAnalyticsAgent, so
     * the map filled before that check is not sent. hasARSelectedBecauseLogin only suppresses the
     * filter-only companion event.
     */
    public void reportPhotoTaken(Context context, boolean showArExp, boolean hasARSelectedBecauseLogin, HashMap<Integer, MakeupParam> materialHashMap) {
        Map<String, String> event = new HashMap<>(32);

        event.put("人脸识别", String.valueOf(this.faceCount));
        // The recommend label is added only on devices ABTestUtils reports as limited. Sort 5
        // disables both recommend branches. For example, recommendType 1 with sort 5 and filterId
        // 9 yields the other-filter label, while filterId 0 keeps the no-filter default.
        if (ABTestUtils.isDeviceLimited(context)) {
            boolean supportCloudRecommend = FilterConfig.getCurrentSort(context) != 5;
            String recommendFilterType = "不使用滤镜";
            if (!filterDisabled) {
                if (recommendType == 1 && supportCloudRecommend) {
                    recommendFilterType = "使用个人推荐滤镜";
                } else if (recommendType == 2 && supportCloudRecommend) {
                    recommendFilterType = "使用地区推荐滤镜";
                } else if (filterId != 0) {
                    recommendFilterType = "使用其他滤镜";
                }
            }
            event.put("是否用推荐滤镜", recommendFilterType);
        }
        // Any shutter mode other than 1 or 2 falls to the button label, so an unset mode still
        // produces the key.
        if (shutterMode == 1) {
            event.put("拍摄按钮方式", "音量键拍摄");
        } else if (shutterMode == 2) {
            event.put("拍摄按钮方式", "触屏拍摄");
        } else {
            event.put("拍摄按钮方式", "点击拍照按钮");
        }

        if (frontCamera) {
            event.put("摄像头", "前置");
        } else {
            event.put("摄像头", "后置");
        }

        // On the rear camera, only the four Camera flash strings get a label; a null or unknown
        // mode leaves the flash key out. On the front camera, the front fill-light flag decides
        // instead.
        if (!frontCamera) {
            if (flashMode != null && flashMode.equals("torch")) {
                event.put("闪光灯", "后置手电筒");
            } else if (flashMode != null && flashMode.equals("on")) {
                event.put("闪光灯", "后置开启");
            } else if (flashMode != null && flashMode.equals("off")) {
                event.put("闪光灯", "后置关闭");
            } else if (flashMode != null && flashMode.equals("auto")) {
                event.put("闪光灯", "后置自动");
            }
        } else {
            if (frontFlashOn) {
                event.put("闪光灯", "前置开启");
            } else {
                event.put("闪光灯", "前置关闭");
            }
        }

        // The delay key is always present, since any value other than 1 or 2 falls to the no-delay
        // label.
        if (delayMode == 2) {
            event.put("延时方式", "延时6s");
        } else if (delayMode == 1) {
            event.put("延时方式", "延时3s");
        } else {
            event.put("延时方式", "不延时");
        }

        if (quickCapture) {
            event.put("拍照模式", "快速自拍");
        } else {
            event.put("拍照模式", "正常拍照");
        }

        // Ratio 2 gives 1:1, 1 gives 4:3 and 3 gives full screen; any other stored value adds no
        // ratio key.
        int ratio = CameraConfig2.getPictureRatio(context);
        if (ratio == 2) {
            event.put("比例", "1:1");
        } else if (ratio == 1) {
            event.put("比例", "4:3");
        } else if (ratio == 3) {
            event.put("比例", "全屏");
        }

        if (!showArExp) {

            // "selfietakepic_noARnofilter" 该事件特殊，每次执行只统计一个结果，
            // 当用户既无 AR 素材也未使用滤镜的时候，执行该事件；
            // 一旦用户使用了滤镜或者 AR 素材，就不能执行该事件。
            if (filterId == 0 && (arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE)) {
                MtAnalyticsAgent.logEventSimple(context, "selfietakepic_noARnofilter");
            } else if (filterId != 0 && (arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE) && !hasARSelectedBecauseLogin) {
                // 只用滤镜不用 AR 拍照的时候，执行该事件
                Map<String, String> startFilterParam = new HashMap<>(4);
                startFilterParam.put("人脸识别", String.valueOf(this.faceCount));
                startFilterParam.put("特效ID", String.valueOf(filterId));
                // This label differs from the main event. filterDisabled takes precedence over the
                // recommend type, and a filter that is not recommended is reported as "否" rather
                // than as the other-filter label.
                if (ABTestUtils.isDeviceLimited(context)) {
                    boolean supportCloudRecommend = FilterConfig.getCurrentSort(context) != 5;
                    if (filterDisabled) {
                        startFilterParam.put("是否用推荐滤镜", "不使用滤镜");
                    } else if (recommendType == 1 && supportCloudRecommend) {
                        startFilterParam.put("是否用推荐滤镜", "使用个人推荐滤镜");
                    } else if (recommendType == 2 && supportCloudRecommend) {
                        startFilterParam.put("是否用推荐滤镜", "使用地区推荐滤镜");
                    } else {
                        startFilterParam.put("是否用推荐滤镜", "否");
                    }
                }
                MtAnalyticsAgent.logEventWithContext(context, "selfietakepic_onlyfilter", startFilterParam);
            }

            // Built-in groups get the NTPFI prefix. Anything else, including a group number the
            // manager returns null for, gets OLPFI. For example, filterId 12 in a built-in group
            // becomes "NTPFI12". With filterDisabled set, the key is absent.
            if (!filterDisabled) {
                FilterGroup group = FilterManager.getInstance(context).getGroup(getFilterGroupNumber());
                if (group != null && group.getInternal()) {
                    // 使用了内置滤镜
                    event.put("特效ID", "NTPFI" + filterId);
                } else {
                    // 使用了线上滤镜
                    event.put("特效ID", "OLPFI" + filterId);
                }
            }

            // DIY AR takes precedence over giphy, which takes precedence over the material id.
            // Capture source 6 reports the formatted long id. Other sources report "AR" plus the
            // int id, and add the makeup and shape levels when the manager finds the material and
            // its levels are valid; a level of -1 is shown as "无".
            if (isUserDiyAr()) {
                event.put("AR素材ID", "ARDIY");
            } else if (giphyEnabled) {
                event.put("AR素材ID", "giphy");
            } else {
                // 没有 AR 素材
                if (arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE) {
                    event.put("AR素材ID", "AR0");
                } else {
                    if (this.captureSource == 6) {
                        event.put("AR素材ID", ArLongIdFormatter.format(captureTime));
                    } else {
                        event.put("AR素材ID", "AR" + arMaterialIdInt);
                        ArMaterialManager materialManager = ArMaterialManager.getDefaultInstance();
                        ArMaterial arMaterial = materialManager.getMaterial(arMaterialIdInt);
                        if (arMaterial != null && materialManager.isLevelValid(arMaterial)) {
                            int makeLevel = materialManager.getMakeLevel(arMaterial);
                            int dbgLevel = materialManager.getDbgLevelOrDefault(arMaterial);
                            event.put("AR滑竿值", "妆容:" + (makeLevel == -1 ? "无" : makeLevel) + ",美型:" + (dbgLevel == -1 ? "无" : dbgLevel));
                        }
                    }
                }
            }

            // The length check guards the fixed indices read below: 0 to 4, 8, 10 and 11. The
            // beauty level needs only a detected face, while the shape sliders also need the
            // filter not to be disabled. Chin is shifted by -50, and mouth and nose length are
            // mirrored around 50. For example, index 1 at 70 reports "20", and index 10 at 30
            // reports "20".
            if (faceSliderValues != null && faceSliderValues.length == 13) {
                boolean hasFace = faceCount > 0 && !filterDisabled;
                event.put("美颜级别滑竿", faceCount > 0 ? faceSliderValues[4] + "" : "无人脸");
                event.put("瘦脸滑竿", (hasFace ? faceSliderValues[0] : "无人脸") + "");
                event.put("眼睛滑竿", (hasFace ? faceSliderValues[2] : "无人脸") + "");
                event.put("下巴滑竿", (hasFace ? faceSliderValues[1] - 50 : "无人脸") + "");
                event.put("鼻翼滑竿", (hasFace ? faceSliderValues[3] : "无人脸") + "");

                // The soft hair slider is added only when isFeatureDisabledForDevice returns true.
                // The mouth and nose length pair is added only when isFeatureDisabled returns
                // true.
                if (BeautyPrefs.isFeatureDisabledForDevice(context)) {
                    event.put("柔发滑竿", (hasFace ? faceSliderValues[8] : "无人脸") + "");
                }

                if (BeautyPrefs.isFeatureDisabled(context)) {
                    event.put("嘴巴滑竿", (hasFace ? 50 - faceSliderValues[10] : "无人脸") + "");
                    event.put("鼻子长短滑竿", (hasFace ? 50 - faceSliderValues[11] : "无人脸") + "");
                }
                putSkinToneSlider(event);
            }

            if (darkCornerEnabled) {
                event.put("暗角", "开启");
            } else {
                event.put("暗角", "关闭");
            }

            if (virtualFace) {
                event.put("虚化", "开启");
            } else {
                event.put("虚化", "关闭");
            }

            // The acne switch is read with the application context rather than the context passed
            // in.
            event.put("祛痘开关", CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication()) ? "开" : "关");

            // Any nonzero exposure value counts as adjusted, including negative ones.
            event.put("是否调整过曝光滑竿", exposureAdjusted == 0 ? "否" : "是");
            // Adds the five makeup material id keys; each one is "0" when the map or its entry is
            // missing.
            event.putAll(buildMaterialIds(materialHashMap));
            MtAnalyticsAgent.logEventWithContext(context, "selfietakepic", event);
            if ((arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE) &&
                    CameraConfig2.getBeautyTypeAlpha(0) == BeautyConfigHelper.getBeautyDefaultValue(context, 0) &&
                    CameraConfig2.getBeautyTypeAlpha(2) == BeautyConfigHelper.getBeautyDefaultValue(context, 2) &&
                    CameraConfig2.getBeautyTypeAlpha(1) == BeautyConfigHelper.getBeautyDefaultValue(context, 1) &&
                    CameraConfig2.getBeautyTypeAlpha(3) == BeautyConfigHelper.getBeautyDefaultValue(context, 3)) {
            }
        }

        // These two tracker calls run for every capture, whatever showArExp is.
        AppsFlyerTracker.trackEvent(BaseApplication.getApplication(), "photo_taken");
        FacebookAnalyticsAgent.logEvent(BaseApplication.getApplication(), "fb_photo_taken");
    }

    /**
     * Builds and logs "selfiesave" from the same capture fields as the taken report, but with no
     * showArExp gate and no companion events. It adds the save mode, watermark id, AI beauty
     * slider and background enhance switch. Every key is written at most once, so the order of the
     * puts does not change the result.
     */
    public void reportPhotoSaved(Context context, int saveMode, HashMap<Integer, MakeupParam> materialHashMap) {
        Map<String, String> event = new HashMap<>(32);

        event.put("人脸识别", String.valueOf(this.faceCount));

        if (ABTestUtils.isDeviceLimited(context)) {
            boolean supportCloudRecommend = FilterConfig.getCurrentSort(context) != 5;
            String recommendFilterType = "不使用滤镜";
            if (!filterDisabled) {
                if (recommendType == 1 && supportCloudRecommend) {
                    recommendFilterType = "使用个人推荐滤镜";
                } else if (recommendType == 2 && supportCloudRecommend) {
                    recommendFilterType = "使用地区推荐滤镜";
                } else if (filterId != 0) {
                    recommendFilterType = "使用其他滤镜";
                }
            }
            event.put("是否用推荐滤镜", recommendFilterType);
        }

        if (!filterDisabled) {
            FilterGroup group = FilterManager.getInstance(context).getGroup(getFilterGroupNumber());
            if (group != null && group.getInternal()) {
                // 使用了内置滤镜
                event.put("特效ID", "NTPFI" + filterId);
            } else {
                // 使用了线上滤镜
                event.put("特效ID", "OLPFI" + filterId);
            }
        }

        if (isUserDiyAr()) {
            event.put("AR素材ID", "ARDIY");
        } else if (isGiphyEnabled()) {
            event.put("AR素材ID", "giphy");
        } else {
            if (arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE) {
                event.put("AR素材ID", "AR0");
            } else {
                // Same AR id rules as the taken report: source 6 uses the long id kept in
                // captureTime, and other sources add the slider levels when the material is found
                // and valid.
                if (this.captureSource == 6) {
                    event.put("AR素材ID", ArLongIdFormatter.format(captureTime));
                } else {
                    event.put("AR素材ID", "AR" + arMaterialIdInt);
                    ArMaterialManager materialManager = ArMaterialManager.getDefaultInstance();
                    ArMaterial arMaterial = materialManager.getMaterial(arMaterialIdInt);
                    if (arMaterial != null && materialManager.isLevelValid(arMaterial)) {
                        int makeLevel = materialManager.getMakeLevel(arMaterial);
                        int dbgLevel = materialManager.getDbgLevelOrDefault(arMaterial);
                        event.put("AR滑竿值", "妆容:" + (makeLevel == -1 ? "无" : makeLevel) + ",美型:" + (dbgLevel == -1 ? "无" : dbgLevel));
                    }
                }
            }
        }

        if (darkCornerEnabled) {
            event.put("暗角", "开启");
        } else {
            event.put("暗角", "关闭");
        }

        if (virtualFace) {
            event.put("虚化", "开启");
        } else {
            event.put("虚化", "关闭");
        }

        // Same slider rules as the taken report: exactly 13 entries, chin shifted by -50, and
        // mouth and nose length mirrored around 50.
        if (faceSliderValues != null && faceSliderValues.length == 13) {
            boolean hasFace = faceCount > 0 && !filterDisabled;
            event.put("美颜级别滑竿", faceCount > 0 ? faceSliderValues[4] + "" : "无人脸");
            event.put("瘦脸滑竿", (hasFace ? faceSliderValues[0] : "无人脸") + "");
            event.put("眼睛滑竿", (hasFace ? faceSliderValues[2] : "无人脸") + "");
            event.put("下巴滑竿", (hasFace ? faceSliderValues[1] - 50 : "无人脸") + "");
            event.put("鼻翼滑竿", (hasFace ? faceSliderValues[3] : "无人脸") + "");

            if (BeautyPrefs.isFeatureDisabledForDevice(context)) {
                event.put("柔发滑竿", (hasFace ? faceSliderValues[8] : "无人脸") + "");
            }
            if (BeautyPrefs.isFeatureDisabled(context)) {
                event.put("嘴巴滑竿", (hasFace ? 50 - faceSliderValues[10] : "无人脸") + "");
                event.put("鼻子长短滑竿", (hasFace ? 50 - faceSliderValues[11] : "无人脸") + "");
            }
            putSkinToneSlider(event);
        }

        if (shutterMode == 1) {
            event.put("拍摄按钮方式", "音量键拍摄");
        } else if (shutterMode == 2) {
            event.put("拍摄按钮方式", "触屏拍摄");
        } else {
            event.put("拍摄按钮方式", "点击拍照按钮");
        }

        if (frontCamera) {
            event.put("摄像头", "前置");
        } else {
            event.put("摄像头", "后置");
        }

        if (!frontCamera) {
            if (flashMode != null && flashMode.equals("torch")) {
                event.put("闪光灯", "后置手电筒");
            } else if (flashMode != null && flashMode.equals("on")) {
                event.put("闪光灯", "后置开启");
            } else if (flashMode != null && flashMode.equals("off")) {
                event.put("闪光灯", "后置关闭");
            } else if (flashMode != null && flashMode.equals("auto")) {
                event.put("闪光灯", "后置自动");
            }
        } else {
            if (frontFlashOn) {
                event.put("闪光灯", "前置开启");
            } else {
                event.put("闪光灯", "前置关闭");
            }
        }

        if (delayMode == 2) {
            event.put("延时方式", "延时6s");
        } else if (delayMode == 1) {
            event.put("延时方式", "延时3s");
        } else {
            event.put("延时方式", "不延时");
        }

        if (quickCapture) {
            event.put("拍照模式", "快速自拍");
        } else {
            event.put("拍照模式", "正常拍照");
        }

        int ratio = CameraConfig2.getPictureRatio(context);
        if (ratio == 2) {
            event.put("比例", "1:1");
        } else if (ratio == 1) {
            event.put("比例", "4:3");
        } else if (ratio == 3) {
            event.put("比例", "全屏");
        }

        // Save modes 0 to 3 take their label from string resources, and 4 and 5 use literal
        // labels; any other value adds no save-mode key.
        switch (saveMode) {
            case 0:
                event.put(context.getString(R.string.meitu_statistics_selfiesave_save_mode), context.getString(R.string.meitu_statistics_selfiesave_save_tick));
                break;
            case 1:
                event.put(context.getString(R.string.meitu_statistics_selfiesave_save_mode), context.getString(R.string.meitu_statistics_selfiesave_save_volume));
                break;
            case 2:
                event.put(context.getString(R.string.meitu_statistics_selfiesave_save_mode), context.getString(R.string.meitu_statistics_selfiesave_save_share));
                break;
            case 3:
                event.put(context.getString(R.string.meitu_statistics_selfiesave_save_mode), context.getString(R.string.meitu_statistics_selfiesave_save_fast_capture));
                break;
            case 4:
                event.put(context.getString(R.string.meitu_statistics_selfiesave_save_mode), "美学评分");
                break;
            case 5:
                event.put(context.getString(R.string.meitu_statistics_selfiesave_save_mode), "去人像美颜");
                break;
        }

        event.put("是否调整过曝光滑竿", exposureAdjusted == 0 ? "否" : "是");
        // The watermark id follows: a null watermark gives "0", an id of 0 gives "1000", and any
        // other id is used as is, so id 7 gives "7".
        event.putAll(buildMaterialIds(materialHashMap));

        //添加水印id
        event.put("水印ID", watermarkEntity == null ? "0" : (watermarkEntity.getId() == 0 ? "1000" : String.valueOf(watermarkEntity.getId())));
        event.put("祛痘开关", CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication()) ? "开" : "关");

        // The AI slider value is reported only when no AR material is active, quick capture is off
        // and galdaRixValue is not negative. For example, AR 0 with normal capture and value 40
        // gives "40"; the same with quickCapture true gives "未使用".
        if (!((arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE)
                && (!quickCapture && galdaRixValue >= 0))) {
            event.put("AI美颜滑竿值", "未使用");
        } else {
            event.put("AI美颜滑竿值", galdaRixValue + "");
        }
        // The background enhance key appears only when BgEnhanceProcessor.canEnhance() returns
        // true.
        if (BgEnhanceProcessor.canEnhance()) {
            event.put("背景增强开关", CameraConfig2.isEnableBgEnhance() ? "开" : "关");
        }
        MtAnalyticsAgent.logEventWithContext(context, "selfiesave", event);
    }

    // Values the confirm screen hands over before the save report; kept with the other capture values.
    private String categoryLabel;
    private int photoWidth;
    private int photoHeight;
    private int effectAlpha;
    private int[] makeupAlphas;

    public void setCategoryLabel(String categoryLabel) { this.categoryLabel = categoryLabel; }
    public void setPhotoWidth(int photoWidth) { this.photoWidth = photoWidth; }
    public void setPhotoHeight(int photoHeight) { this.photoHeight = photoHeight; }
    public void setEffectAlpha(int effectAlpha) { this.effectAlpha = effectAlpha; }
    public void setMakeupAlphas(int[] makeupAlphas) { this.makeupAlphas = makeupAlphas; }
    /** The photo's dark-corner (暗角) switch. */
    public void setDark(boolean dark) { setDarkCornerEnabled(dark); }
    /** The photo's blur (虚化) switch. */
    public void setBlur(boolean blur) { setVirtualFace(blur); }
    /** Sends the save report with the makeup materials used. */
    public void setMakeupParams(Context context, int saveMode, HashMap<Integer, MakeupParam> makeupParamMap) {
        // Reads the fields as they are at this moment, so the confirm screen's setters, including
        // setDark, setBlur and setWaterEntity, must run before this call.
        reportPhotoSaved(context, saveMode, makeupParamMap);
    }

    public void setLastClickAr(boolean lastClickAr) {
        this.lastClickAr = lastClickAr;
    }

    /**
     * 创建选择素材统计事件的 ID
     *
     * @param makeupParamMap 已选择的素材
     * @return 统计事件的 ID
     */
    public HashMap<String, String> buildMaterialIds(HashMap<Integer, MakeupParam> makeupParamMap) {
        // Map keys 4, 7, 10, 3 and 14 are read as the eyebrow, eye shadow, blush, lipstick and
        // hair dye ids. A null map or a missing entry yields "0", so the result always holds
        // exactly these five keys. For example, a map holding only key 3 with id 21 gives lipstick
        // "21" and "0" for the other four.
        HashMap<String, String> ids = new HashMap<>(8);

        ids.put("眉毛素材ID", makeupParamMap == null || makeupParamMap.get(4) == null ? "0" :
                String.valueOf(makeupParamMap.get(4).getId()));
        ids.put("眼影素材ID", makeupParamMap == null || makeupParamMap.get(7) == null ? "0" :
                String.valueOf(makeupParamMap.get(7).getId()));
        ids.put("腮红素材ID", makeupParamMap == null || makeupParamMap.get(10) == null ? "0" :
                String.valueOf(makeupParamMap.get(10).getId()));
        ids.put("口红素材ID", makeupParamMap == null || makeupParamMap.get(3) == null ? "0" :
                String.valueOf(makeupParamMap.get(3).getId()));
        ids.put("染发素材ID", makeupParamMap == null || makeupParamMap.get(14) == null ? "0" :
                String.valueOf(makeupParamMap.get(14).getId()));

        return ids;
    }

    /**
     * Decides between the converted slider value and the "未生效" label. It uses the picture filter
     * id stored in CameraConfig2 rather than the filterId field, together with backCameraMode and
     * the two no-AR values of arMaterialIdInt.
     */
    private void putSkinToneSlider(Map<String, String> event) {
        //只有后置、美妆及贴纸都没生效、处于原图状态下，肤色才生效
        if (CameraConfig2.getPictureFilterId(BaseApplication.getApplication()) == 0
                && backCameraMode && (arMaterialIdInt == 0 || arMaterialIdInt == INVALID_VALUE)) {
            // The stored alpha for beauty type 12 is passed through
            // MovingAverageController.fromSliderValue before it is reported.
            event.put("肤色滑竿", String.valueOf(MovingAverageController.fromSliderValue(CameraConfig2.getBeautyTypeAlpha(12))));
        } else {
            event.put("肤色滑竿", "未生效");
        }
        // The debug line computes the same converted value whether or not it was reported.
        Debug.b("tone log", "肤色值：" + String.valueOf(MovingAverageController.fromSliderValue(CameraConfig2.getBeautyTypeAlpha(12))));
    }

    /**
     * Kinds of filter change that selectionType can hold: none, random or manual; the field starts
     * as NONE.
     */
    public enum SelectionType {
        NONE,
        RANDOM,
        MANUAL
    }

}

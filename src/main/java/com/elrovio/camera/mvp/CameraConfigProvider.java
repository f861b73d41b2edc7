/*
 * Supplies camera choices to the camera library through overrides of its base class: the facing
 * string, the flash mode, a picture selection with a matching preview selection, and picture-ratio
 * settings on a config object. Flash mode and picture ratio come from the shared
 * CameraParamsModel, and preview selection is capped by the device-dependent limit from
 * computeMaxPreviewSize. The preview override needs setCameraInput to have been called first,
 * since it passes a scale to cameraInput; it stores its result so getPreviewSize returns the
 * latest choice, or null before the first one.
 */
package com.elrovio.camera.mvp;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.DeviceLevelUtil;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.size.CameraSizeSelector;
import com.facebook.R;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraInputNode;

import app.config.CameraConfig2;
import app.config.PictureSettings;

public class CameraConfigProvider extends MTCamera.f_2 {

    private Context context;
    private Runnable callback;
    private CameraParamsModel params;
    private CameraInputNode cameraInput;
    private MTCamera.q previewSize;
    private MTCamera.o pictureSize;

    public CameraConfigProvider(Context context, CameraParamsModel params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Caps preview size selection. Above 3700 it uses the larger of the level-2 size and ScreenDensityHelper.getScreenHeight().
     * The listed models get 960, and every other model gets the level-2 size.
     */
    private int computeMaxPreviewSize() {
        if (ScreenDensityHelper.getDeviceLevel() > 3700L)
            return Math.max(PictureSettings.getSizeForLevel(2), ScreenDensityHelper.getScreenHeight());

        if (isSamsungLowEndModel())
            return 960;

        return PictureSettings.getSizeForLevel(2);
    }

    private boolean isSamsungLowEndModel() {
        // An empty or null model string never matches; otherwise any model containing one of the
        // four codes matches, suffixed variants included.
        if (TextUtils.isEmpty(Build.MODEL))
            return false;

        return Build.MODEL.contains("SM-J250")
                || Build.MODEL.contains("SM-J200")
                || Build.MODEL.contains("SM-G532")
                || Build.MODEL.contains("SM-J210");
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public MTCamera.o c(@NonNull MTCamera.h_2 cameraConfig) {
        boolean isFullScreen = cameraConfig.f() == MTCamera.d_2.a;
        float pictureRatio = 1.3333334f;
        float previewRatio = isFullScreen ? 1.7777778f : 1.3333334f;
        MTCamera.r fullScreenPreviewSize;
        // 全屏时若选出的预览尺寸与16:9相差过大，则拍照尺寸按4:3选择
        if (!isFullScreen
                || (fullScreenPreviewSize = CameraSizeSelector.selectPreviewSize(cameraConfig.e(), previewRatio, computeMaxPreviewSize())) == null
                || !(Math.abs(previewRatio - 1.0f * fullScreenPreviewSize.a / fullScreenPreviewSize.b) > 0.05f)) {
            // Reached unless full screen found a preview whose a/b ratio is more than 0.05 off
            // 16:9; the selection inside the condition runs only in full screen because of
            // short-circuiting. Example: full screen with 1440x1080 gives 1.333, off by 0.444, so
            // the picture is chosen at 4:3; 1920x1080 is off by 0, so it is chosen at 16:9;
            // outside full screen both ratios are 4:3.
            pictureRatio = previewRatio;
        }
        MTCamera.o selectedPictureSize = CameraSizeSelector.selectPictureSize(cameraConfig.o(), pictureRatio);
        // The selector may return null, in which case 640x480 is returned so this method never
        // returns null.
        if (selectedPictureSize == null) {
            selectedPictureSize = new MTCamera.o(640, 480);
        }
        return selectedPictureSize;
    }

    public MTCamera.q getPreviewSize() {
        return previewSize;
    }

    public void setCameraInput(CameraInputNode cameraInput) {
        this.cameraInput = cameraInput;
    }

    @Override
    protected String a(boolean enableFront, boolean force) {
        // Only a front request whose resolved id is 1 yields front; force is not read, and every
        // other case yields back.
        return CameraConfig2.resolveCameraId(context, enableFront) == 1 && enableFront ? "FRONT_FACING" : "BACK_FACING";
    }

    @Override
    protected String a(@NonNull MTCamera.h_2 cameraConfig) {
        // The flash mode from params applies only to the back camera; any other facing gets off.
        if ("BACK_FACING".equals(cameraConfig.c())) {
            return FlashModeConverter.convert(params.getFlashMode());
        }
        return Camera.Parameters.FLASH_MODE_OFF;
    }

    @Override
    protected MTCamera.q a(@NonNull MTCamera.h_2 cameraConfig, @Nullable MTCamera.o pictureSize) {
        if (pictureSize == null) {
            pictureSize = new MTCamera.o(640, 480);
        }
        // Both selections use the picture's a/b ratio so the preview keeps the picture's shape; a
        // null picture counts as 640x480, ratio 4:3.
        MTCamera.q selectedPreviewSize = CameraSizeSelector.selectPreviewSize(cameraConfig.e(), 1.0f * pictureSize.a / pictureSize.b, computeMaxPreviewSize());
        MTCamera.q realPreviewSize = CameraSizeSelector.defaultPreviewSize(1.0f * pictureSize.a / pictureSize.b);
        // Example: a real b of 720 against a selected b of 1080 gives 0.667; when the real size is
        // at least as large, the scale is capped at 1.
        float scale = Math.min((float) realPreviewSize.b / selectedPreviewSize.b, 1.0f);
        cameraInput.a(scale);
        previewSize = selectedPreviewSize;
        //debug log
        if (AppCommonUtils.isLegacyFeatureDisabled())
            ThreadUtils.runOnBackground(() ->
                    ToastUtil.showCenterTip(context, "相机预览尺寸：" + previewSize.a + "x" + previewSize.b
                            + "\n真实预览尺寸：" + realPreviewSize.a + "x" + realPreviewSize.b
                            + "\n机型等级：" + DeviceLevelUtil.getLevelName() + "(" + DeviceLevelUtil.strategyName + ")"));
        return previewSize;
    }

    @Override
    protected MTCamera.p a(@NonNull MTCamera.p config) {
        // With FORCE_PICTURE_RATIO on, 1 replaces whatever ratio params holds.
        applyPictureRatio(config, CameraFlags.FORCE_PICTURE_RATIO ? 1 : params.getPictureRatio());
        return config;
    }

    public void applyPictureRatio(MTCamera.p pictureConfig, int pictureRatio) {
        if (pictureConfig == null) return;
        // Only 1, 2 and 3 change the config; any other value, such as -1, leaves it as given. Case
        // 3 sets l to MTCamera.d_2.a, the value c compares its config's f against.
        switch (pictureRatio) {
            case 1:
                // g is a resource dimension only on full-screen devices and 0 elsewhere.
                int cornerStyle = ScreenDensityHelper.isFullScreenDevice() ? (int) com.renvozo.library.h.a.ResourceLookup.getDimension(R.id.search_src_text) : 0;
                pictureConfig.l = MTCamera.d_2.e;
                pictureConfig.g = cornerStyle;
                pictureConfig.k = 1;
                break;
            case 2:
                int cornerStyle2 = CameraFlags.getPictureFlag();
                pictureConfig.l = MTCamera.d_2.f;
                pictureConfig.g = cornerStyle2;
                pictureConfig.k = 1;
                break;
            case 3:
                pictureConfig.l = MTCamera.d_2.a;
                pictureConfig.g = 0;
                pictureConfig.k = 0;
                break;
        }
    }
}

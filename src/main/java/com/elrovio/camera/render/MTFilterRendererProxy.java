/*
 * Connects main-thread filter selection to a FilterDataRender that draws on the render thread.
 * updateFilter strips and checks the config path, stores the filter state and queues
 * ApplyFilterTask. applyFilter then parses the filter data, sets which face, body and hair inputs
 * are needed, and applies the intensity. onStart must run first, because it creates the renderer;
 * until then setters and camera callbacks skip all renderer work. Load results reach
 * FilterCallback through notifiers posted to the main looper.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.norsato.materialmanager.FilterManager;
import com.renvozo.core.MTFilterType;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraErrorLogger;
import com.renvozo.library.g.a.f.RenderEngineHolder;
import com.renvozo.parse.FilterData;
import com.renvozo.render.FilterDataRender;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;

import java.io.File;
import java.io.InputStream;

/**
 * Wraps the FilterDataRender renderer. Setters store their value first and schedule render-thread work only
 * once filterRenderer exists, so onStart replays the stored filter, intensity or index.
 */
public class MTFilterRendererProxy extends BaseRenderer {
    /**
     * With AUTO, onStart passes the enum's value 0 to setOrientation and later rotations are
     * ignored; FIXED makes the renderer follow the current orientation instead.
     */
    private static final RotationModeEnum DEFAULT_ROTATION_MODE = RotationModeEnum.AUTO;
    /**
     * Intensities run from 0 to MAX_INTENSITY and applyFilter divides them by 100, so the default
     * 100 becomes 1.0 and 60 becomes 0.6.
     */
    private static final int MAX_INTENSITY = 100;
    private static final String TAG = "MTFilterRendererProxy";
    /**
     * Created in onStart and null until then; every setter and callback that touches it checks for
     * null first.
     */
    FilterDataRender filterRenderer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextureRenderer textureRenderer = new TextureRenderer();
    /**
     * Current filter state: written by updateFilter on the main thread and read by applyFilter on
     * the render thread. A filterId of 0 means no filter.
     */
    int filterId;
    int filterVariant;
    String resourcePath;
    String configPath;
    FilterCallback callback;
    BeautyRenderer extraHook;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setCallback(@Nullable FilterCallback callback) {
        this.callback = callback;
    }

    private RotationModeEnum rotationMode = DEFAULT_ROTATION_MODE;
    int intensity = MAX_INTENSITY;
    /**
     * Set by updateFilterKeepingState; decides which renderer method receives the intensity in
     * applyFilter.
     */
    private boolean useAlternateIntensity = false;
    /**
     * When true, onStart skips applyFilter and only replays selectedIndex.
     */
    private boolean delayApply;
    private DarkStyleListener darkStyleListener;
    int selectedIndex = 0;

    /**
     * One instance is refilled for each face detection result and handed to the renderer, so no
     * object is created per frame.
     */
    private MTFilterFaceDataJNI faceData = new MTFilterFaceDataJNI();

    protected MTFilterRendererProxy(@NonNull Builder builder) {
        super(builder.context, builder.config, builder.enabled);
        this.callback = builder.callback;
        this.rotationMode = builder.rotationMode;
        this.delayApply = builder.delayApply;
        this.darkStyleListener = builder.darkStyleListener;
        this.extraHook = builder.extraHook;
    }

    @Override
    public com.renvozo.library.g.a.c.TextureEffectChain.b_3 a() {
        return this.textureRenderer;
    }

    public void setReady(boolean isReady) {
    }

    @Override
    public void onStart() {
        super.onStart();
        this.filterRenderer = new FilterDataRender();
        // FIXED uses the orientation the base class currently holds, and AUTO passes its enum
        // value 0.
        int rotationMode = this.rotationMode == RotationModeEnum.FIXED
                ? this.orientation
                : this.rotationMode.value();
        this.filterRenderer.setOrientation(rotationMode);

        // The listener reads filterId and resourcePath when it fires, not when it is registered,
        // so it reports whichever filter is current then. Nothing is posted while no callback is
        // set.
        filterRenderer.a(list -> {
            if (callback != null) {
                mainHandler.post(() -> postLoadResult(filterId, resourcePath));
            }
        });

        // Applies the camera's current rotation at once. This matters only in FIXED mode, since
        // onOrientationChanged ignores AUTO.
        if (this.cameraConfig != null) {
            this.onOrientationChanged(this.cameraConfig.k());
        }

        // Replays the state stored by updateFilter. If filterId is still 0, this clears the filter
        // and turns all mask inputs off.
        if (!delayApply) {
            applyFilter(filterId, filterVariant, configPath, resourcePath, intensity);
        } else {
            setSelectedIndex(selectedIndex);
        }
    }

    @WorkerThread
    protected void applyFilter(int materialId, int faceValue, String configPath, String resourcePath, int intensity) {
        // Material id 0 clears the filter, switches off the face, body and hair inputs, and sends
        // null to the dark style listener.
        if (materialId == 0) {
            this.filterRenderer.setFilterData(null);
            this.setFaceDataNeeded(false);
            this.setBodyMaskNeeded(false);
            this.setHairMaskNeeded(false);
            if (darkStyleListener != null) {
                darkStyleListener.onDarkStyleChanged((String) null);
            }
        } else {
            // Parses from the stripped paths stored by updateFilter; the need flags of the parsed
            // data decide which inputs the pipeline must supply.
            FilterData data = FilterManager.parseFilterData(resourcePath, configPath, materialId, faceValue);
            this.filterRenderer.setFilterData(data);
            this.setFaceDataNeeded(data.isNeedFaceData());
            this.setBodyMaskNeeded(data.isNeedBodyMask());
            this.setHairMaskNeeded(data.isNeedHairMask());
            if (darkStyleListener != null) {
                darkStyleListener.onDarkStyleChanged(data.getDarkStyle());
            }
        }
        // An intensity of 75 becomes 0.75 here, and whichever method is chosen receives that same
        // value.
        if (useAlternateIntensity) {
            this.filterRenderer.a(intensity / 100F);
        } else {
            this.filterRenderer.c(intensity / 100F);
        }
    }

    @MainThread
    public void setIntensity(@IntRange(from = 0, to = 100) int intensity) {
        this.intensity = intensity;
        if (this.filterRenderer == null) return;
        this.runOnRenderThread(new ApplyIntensityTask(this, intensity));
    }

    @MainThread
    public void setSkinIntensity(@IntRange(from = 0, to = 100) int intensity) {
        // Shares the intensity field with setIntensity, so onStart replays whichever of the two
        // was called last.
        this.intensity = intensity;
        if (this.filterRenderer == null) return;
        this.runOnRenderThread(new ApplySkinIntensityTask(this, intensity));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (filterRenderer == null) return;
        this.runOnRenderThread(new SelectedIndexTask(this));
    }

    public void updateSelection(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The hair mask is requested for any non-zero index, even before the renderer exists.
        this.setHairMaskNeeded(selectedIndex != 0);
        if (this.filterRenderer == null) return;
        this.runOnRenderThread(new SelectionUpdateTask(this));
    }

    @Override
    public void onHairTextureChanged(int size, int textureWidth, int textureHeight) {
        super.onHairTextureChanged(size, textureWidth, textureHeight);
        if (this.filterRenderer != null) {
            // Only the first argument reaches the renderer; the width and height go only to the
            // base class.
            this.filterRenderer.setHairTexture(size);
        }
    }

    @Override
    public void onBodyTextureChanged(int size, int textureWidth, int textureHeight) {
        super.onBodyTextureChanged(size, textureWidth, textureHeight);
        if (this.filterRenderer != null) {
            this.filterRenderer.setBodyTexture(size);
        }
    }

    @MainThread
    public void updateFilterKeepingState(int materialId, int faceValue, String configPath, String resourcePath, boolean alternateIntensity) {
        // The flag is set before updateFilter so the queued applyFilter sees it, and the stored
        // intensity is reused. If the filter is unchanged, updateFilter returns early and the flag
        // takes effect only on the next apply.
        this.useAlternateIntensity = alternateIntensity;
        this.updateFilter(materialId, faceValue, configPath, resourcePath, this.intensity);
    }

    @MainThread
    public void updateFilter(int materialId, int faceValue, String configPath, String resourcePath, int intensity) {
        // Nothing to do when the same filter is already set
        if (this.filterId == materialId
                && this.filterVariant == faceValue
                && this.configPath != null && this.configPath.equals(configPath)
                && this.resourcePath != null && this.resourcePath.equals(resourcePath)) {
            // Both stored paths must be non-null to match, so a call with a null path is never
            // skipped. The stored paths are already stripped, so an incoming path that still
            // contains assets/ never matches and is applied again.
            return;
        }

        if (!TextUtils.isEmpty(configPath)) {
            // replaceAll removes every "assets/" occurrence. For example,
            // "assets/filter/a/config.json" becomes "filter/a/config.json", a path AssetManager
            // can open.
            this.configPath = configPath.replaceAll("assets/", "");
        } else {
            this.configPath = configPath;
        }

        if (!TextUtils.isEmpty(resourcePath)) {
            this.resourcePath = resourcePath.replaceAll("assets/", "");
        } else {
            this.resourcePath = resourcePath;
        }
        // These fields are written before the file check, so they already hold the new filter even
        // if the check below fails.
        this.filterId = materialId;
        this.filterVariant = faceValue;
        this.intensity = intensity;

        // The check runs only for a non-empty config path, a non-zero id and a present context; id
        // 0 goes straight to applyFilter, which clears the filter.
        if (!TextUtils.isEmpty(this.configPath) && this.filterId != 0 && this.context != null) {
            boolean inAsset = false;
            boolean inSd = false;

            // Opening the path from the APK assets counts as found; any exception leaves inAsset
            // false.
            try (InputStream stream = this.context.getAssets().open(this.configPath)) {
                inAsset = stream != null;
            } catch (Exception ignore) {
            }

            // The same path is also tried as a readable file on storage, so configs outside the
            // assets pass as well.
            File file = new File(this.configPath);
            if (file.exists() && file.canRead()) {
                inSd = true;
            }

            if (!inAsset && !inSd) {
                CameraErrorLogger.log(TAG, "Failed to apply filter due to config file missing.");
                // Reports configPath to onFilterFailed and returns without queueing, so the
                // renderer keeps its previous filter.
                postLoadFailure(this.filterId, this.configPath);
                return;
            }
        }

        // With no renderer yet, onStart applies the stored fields instead.
        if (this.filterRenderer != null) {
            this.runOnRenderThread(new ApplyFilterTask(this));
        }
    }

    @AnyThread
    private void postLoadResult(int materialId, String resourcePath) {
        this.mainHandler.post(new LoadResultNotifier(this, materialId, resourcePath));
    }

    @AnyThread
    private void postLoadFailure(int materialId, String resourcePath) {
        this.mainHandler.post(new LoadFailureNotifier(this, materialId, resourcePath));
    }

    @Override
    public void onOrientationChanged(int rotation) {
        super.onOrientationChanged(rotation);
        // Only FIXED mode follows rotation; in AUTO the renderer keeps the value set in onStart.
        if (this.filterRenderer != null && this.rotationMode == RotationModeEnum.FIXED) {
            this.filterRenderer.setOrientation(rotation);
        }
    }

    @Override
    public void a(RectF relativeRect, boolean dispRectNotEmpty, final Rect previewStartRect, boolean previewRectNotEmpty, final Rect dispRect) {
        if (this.filterRenderer != null) {
            // Only the relative rect is forwarded; the flags and pixel rects are not used.
            this.filterRenderer.setDisPlayView(relativeRect);
        }
    }

    @Override
    public void a(@NonNull MTCamera.c_2 scaleType) {
        setScaleType(scaleType);
    }

    public void setScaleType(MTCamera.c_2 scaleType) {
        // Matching is done on the toString text. Null or an unrecognized label falls back to 16:9,
        // and full screen also maps to 16:9.
        MTFilterType.MTFilterScaleType filterScaleType = MTFilterType.MTFilterScaleType.Filter_Scale_16_9;
        if (scaleType != null) {
            switch (scaleType.toString()) {
                case "[AspectRatio 4:3]":
                    filterScaleType = MTFilterType.MTFilterScaleType.Filter_Scale_4_3;
                    break;
                case "[AspectRatio 1:1]":
                    filterScaleType = MTFilterType.MTFilterScaleType.Filter_Scale_1_1;
                    break;
                case "[Full Screen]":
                    filterScaleType = MTFilterType.MTFilterScaleType.Filter_Scale_16_9;
                    break;
            }
        }
        // The mapped type is not stored, so a call made before onStart has no effect on the
        // renderer created later.
        if (this.filterRenderer != null) {
            filterRenderer.setFilterScaleType(filterScaleType);
        }
    }

    @Override
    public void a(MTFaceData data) {
        super.a(data);
        // Face features are converted using the detection width and height into the reused
        // faceData, which is then pushed to the renderer.
        if (this.filterRenderer != null && data != null) {
            FilterFaceDataConverter.fillFilterFaceData(data.getFaceFeautures(), this.faceData,
                    data.getDetectWidth(), data.getDetectHeight(), false);
            this.filterRenderer.setFaceData(this.faceData);
        }
    }

    @Override
    public void a(com.renvozo.library.g.a.e.a.CameraFrame e) {
    }

    @Override
    public void c(com.renvozo.library.camera.ActivityContainer state, Bundle result) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void a(@NonNull MTCamera camera, @NonNull MTCamera.h_2 cameraConfig) {
        this.onOrientationChanged(cameraConfig.k());
    }

    @MainThread
    public interface FilterCallback {
        void onFilterApplied(int materialId, String path);

        void onFilterFailed(int materialId, String path);
    }

    /**
     * Only AUTO's value is ever passed to the renderer, because onStart replaces FIXED with the
     * current orientation.
     */
    public enum RotationModeEnum {
        AUTO(0),
        FIXED(-1);

        private int mValue;

        RotationModeEnum(int intValue) {
            this.mValue = intValue;
        }

        public int value() {
            return this.mValue;
        }
    }

    public class TextureRenderer implements com.renvozo.library.g.a.c.TextureEffectChain.b_3 {
        @Override
        public int a(int oldTexture, int matrixType, int newTexture, int cameraId, int width, int height) {
            // Before onStart the input texture is returned unchanged, so the chain passes frames
            // through unfiltered.
            return filterRenderer == null ? oldTexture : filterRenderer.renderToTexture(oldTexture, newTexture, matrixType, cameraId, width, height);
        }

        @Override
        public boolean isEnabled() {
            return MTFilterRendererProxy.this.isEnabled();
        }

        @Override
        public String b() {
            return "MTFilterRenderer";
        }

        @Override
        public String c() {
            return "MTFilterRenderer";
        }

        @Override
        public String toString() {
            return "MTFilterRenderer";
        }
    }

    /**
     * Defaults are enabled, AUTO rotation and apply on start; only the context and config come
     * through the constructor.
     */
    public static class Builder {
        private RenderEngineHolder config;
        private Context context;
        private boolean enabled = true;
        private RotationModeEnum rotationMode = DEFAULT_ROTATION_MODE;
        private boolean delayApply = false;
        private boolean bodyMaskEnabled;
        private boolean hairMaskEnabled;
        private FilterCallback callback;
        private DarkStyleListener darkStyleListener;
        private BeautyRenderer extraHook;

        public Builder(Context context, RenderEngineHolder config) {
            this.context = context;
            this.config = config;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setRotationMode(RotationModeEnum mode) {
            this.rotationMode = mode;
            return this;
        }

        public Builder setDelayApply(boolean delayApply) {
            this.delayApply = delayApply;
            return this;
        }

        public Builder setBodyMaskEnabled(boolean enabled) {
            this.bodyMaskEnabled = enabled;
            return this;
        }

        public Builder setHairMaskEnabled(boolean enabled) {
            this.hairMaskEnabled = enabled;
            return this;
        }

        public Builder setCallback(FilterCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDarkStyleListener(DarkStyleListener listener) {
            this.darkStyleListener = listener;
            return this;
        }

        public Builder setExtraHook(BeautyRenderer hook) {
            extraHook = hook;
            return this;
        }

        public MTFilterRendererProxy build() {
            return new MTFilterRendererProxy(this);
        }
    }
}

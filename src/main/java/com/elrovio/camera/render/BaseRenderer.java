package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

/**
 * Base of the camera's preview renderers (filter, beauty, blur): the render engine's context,
 * the camera's state (orientation, camera info), which inputs the renderer needs (face data,
 * body and hair masks), and the lifecycle and frame hooks the pipeline calls. The hooks exist
 * under the pipeline's short names too (a(...), c(...)), which forward to the named ones.
 * Work for the GL thread goes through runOnRenderThread.
 */
public abstract class BaseRenderer {
    protected final Context context;
    protected final RenderEngineHolder renderConfig;
    protected boolean enabled;
    protected int orientation;
    /** Same as orientation, under the name the beauty pass reads. */
    protected int deviceOrientation;
    protected MTCamera.h_2 cameraConfig;
    private boolean faceDataNeeded;
    private boolean bodyMaskNeeded;
    private boolean hairMaskNeeded;
    private boolean visible = true;

    protected BaseRenderer(Context context, RenderEngineHolder renderConfig, boolean enabled) {
        this.context = context;
        this.renderConfig = renderConfig;
        this.enabled = enabled;
    }

    /** The texture effect this renderer adds to the pipeline (a subclass overrides this or a()). */
    public TextureEffectChain.b_3 getRenderer() {
        return null;
    }

    /** Same as getRenderer, under the pipeline's name. */
    public TextureEffectChain.b_3 a() {
        return getRenderer();
    }

    /** Runs the task on the render (GL) thread, or at once without an engine. */
    protected void runOnRenderThread(Runnable task) {
        if (renderConfig != null && renderConfig.a() != null) {
            renderConfig.a().a(task);
        } else {
            task.run();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the renderer draws now: enabled and not hidden (onVisibilityChanged). */
    public boolean isActive() {
        return enabled && visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    // ---- what the renderer needs from the pipeline ----

    public void setFaceDataNeeded(boolean needed) {
        faceDataNeeded = needed;
    }

    public boolean isFaceDataNeeded() {
        return faceDataNeeded;
    }

    public void setBodyMaskNeeded(boolean needed) {
        bodyMaskNeeded = needed;
    }

    public boolean isBodyMaskNeeded() {
        return bodyMaskNeeded;
    }

    public void setHairMaskNeeded(boolean needed) {
        hairMaskNeeded = needed;
    }

    public boolean isHairMaskNeeded() {
        return hairMaskNeeded;
    }

    public boolean isNeedFaceDetector() {
        return faceDataNeeded;
    }

    // ---- lifecycle ----

    public void onCreate(com.renvozo.library.camera.ActivityContainer camera, Bundle savedInstanceState) {
    }

    public void onInit() {
    }

    public void onStart() {
    }

    public void onRelease() {
    }

    public void onCameraSwitch(boolean isFront) {
    }

    public void onCameraOpened(MTCamera camera, MTCamera.h_2 cameraInfo) {
        this.cameraConfig = cameraInfo;
    }

    public void a(MTCamera camera, MTCamera.h_2 cameraInfo) {
        onCameraOpened(camera, cameraInfo);
    }

    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        this.deviceOrientation = orientation;
    }

    public void onVisibilityChanged(boolean isVisible) {
        this.visible = isVisible;
    }

    public void c(com.renvozo.library.camera.ActivityContainer camera, Bundle outState) {
    }

    // ---- per frame ----

    public void onFaceData(MTFaceData faceData) {
    }

    public void a(MTFaceData faceData) {
        onFaceData(faceData);
    }

    public void onFrame(com.renvozo.library.g.a.e.a.CameraFrame frame) {
    }

    public void a(com.renvozo.library.g.a.e.a.CameraFrame frame) {
        onFrame(frame);
    }

    public void onHairTextureChanged(int size, int textureWidth, int textureHeight) {
    }

    public void onBodyTextureChanged(int size, int textureWidth, int textureHeight) {
    }

    /** The preview's display rects changed. */
    public void a(RectF relativeRect, boolean dispRectNotEmpty, Rect previewStartRect, boolean previewRectNotEmpty, Rect dispRect) {
    }

    /** The preview's aspect (scale type) changed. */
    public void a(MTCamera.c_2 scaleType) {
    }
}

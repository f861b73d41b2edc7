// Stand-in for the maker's AR engine pass of the photo editor (com.elrovio.camera.render.ArRenderer): keeps
// what the editor sets and hands each picture back unchanged.
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.mtobjdetect.MTAnimalData;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Queue;

/**
 * The photo editor's AR pass (makeup, AR beauty and AR filters on a still image), driven by the
 * editor's tune groups on their GL thread. It keeps what the groups set (sizes, rects, face data,
 * makeup params, strengths, material paths) and draws through the AR kernel; the kernel is the
 * maker's native engine, which is not available, so a render hands the source texture back
 * unchanged and a loaded effect reports itself loaded at once.
 */
public class ArRenderer {

    private Context context;
    private boolean ready;
    private boolean enabled;
    /**
     * Rendering starts enabled; every other flag starts false.
     */
    private boolean renderEnabled = true;
    private boolean active;
    private boolean previewMode;
    private boolean imageMode;
    private boolean flip;
    private int width;
    private int height;
    private int mode;
    private int renderMode;
    private int pass;
    private int stage;
    private int effectType;
    private int materialType;
    private int filterIndex;
    private int paramIndex;
    private float level;
    /**
     * Both strengths default to 1, the full effect.
     */
    private float strength = 1f;
    private float globalStrength = 1f;
    private final HashMap<Integer, Float> partStrengths = new HashMap<>();
    private Rect viewRect;
    private Rect frameRect;
    private MTCamera.AspectRatio aspectRatio;
    private MTCamera.r ratio;
    private FaceData faceData;
    private MTAnimalData animalData;
    private byte[] imageData;
    private int bodyTexture;
    private int hairTexture;
    private String materialPath;
    private String manualPath;
    private String blushPanPath;
    private String resourcePath;
    private String configPath;
    private final HashMap<Integer, MakeupParam> makeupParams = new HashMap<>();
    /**
     * Read and changed only under its own lock, in release and runOnDrawTasks.
     */
    private final Queue<Runnable> drawTasks = new ArrayDeque<>();

    public ArRenderer(Context context) {
        this.context = context;
    }

    // ---- life cycle ----

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Of the ready calls, only init also replaces the context; the others just set the flag.
     */
    public void init(Context context) {
        this.context = context;
        ready = true;
    }

    public void initialize() {
        ready = true;
    }

    public void setup() {
        ready = true;
    }

    public void prepare() {
        ready = true;
    }

    /** Readies one frame's draw (image mode). */
    public void prepareFrame() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Clears makeup params and queued tasks, but sizes, strengths, rects and paths stay.
     */
    public void release() {
        ready = false;
        makeupParams.clear();
        synchronized (drawTasks) {
            drawTasks.clear();
        }
    }

    /** Releases the kernel's GL objects only; the settings stay. */
    public void releaseRender() {
        ready = false;
    }

    /** Runs the tasks queued for the draw thread. */
    public void runOnDrawTasks() {
        // Each task is taken under the lock but run outside it, so the lock is never held during a
        // task; the loop ends once the queue is empty.
        while (true) {
            Runnable task;
            synchronized (drawTasks) {
                task = drawTasks.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    // ---- state ----

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setFilterIndex(int index) {
        this.filterIndex = index;
    }

    public void setParamIndex(int index) {
        this.paramIndex = index;
    }

    public void selectParam(int index) {
        this.paramIndex = index;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setPartStrength(int part, float strength) {
        // One value per part; a later call for the same part replaces it.
        partStrengths.put(part, strength);
    }

    public void setGlobalStrength(float strength) {
        this.globalStrength = strength;
    }

    // ---- geometry ----

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTextureSize(int width, int height) {
        setSize(width, height);
    }

    public void setRects(Rect viewRect, Rect frameRect) {
        this.viewRect = viewRect;
        this.frameRect = frameRect;
    }

    public void setDisplayRects(Rect viewRect, Rect frameRect) {
        setRects(viewRect, frameRect);
    }

    public void setAspectRatio(MTCamera.AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * The r overload stores into its own field, apart from AspectRatio; setting one never clears
     * the other.
     */
    public void setAspectRatio(MTCamera.r ratio) {
        this.ratio = ratio;
    }

    public void setRatio(MTCamera.AspectRatio aspectRatio) {
        setAspectRatio(aspectRatio);
    }

    public void setRatio(MTCamera.r ratio) {
        setAspectRatio(ratio);
    }

    // ---- inputs ----

    public void setFaceData(FaceData faceData, int width, int height) {
        // This also replaces the size, as setImageData does; whichever call came last sets width
        // and height.
        this.faceData = faceData;
        setSize(width, height);
    }

    public void applyFaceData(FaceData faceData, int width, int height) {
        setFaceData(faceData, width, height);
    }

    /** The image's pixels (Y plane or RGBA) with its stride and format. */
    public void setImageData(byte[] data, int width, int height, int stride, int format) {
        this.imageData = data;
        setSize(width, height);
    }

    public void uploadYuv(byte[] data, int width, int height, int stride, int format) {
        setImageData(data, width, height, stride, format);
    }

    public void drawBytes(byte[] data, int width, int height, int stride, int format) {
        setImageData(data, width, height, stride, format);
    }

    public void setBodyTexture(int texture, int width, int height) {
        this.bodyTexture = texture;
    }

    public void setHairTexture(int texture, int width, int height) {
        this.hairTexture = texture;
    }

    public void setAnimalData(MTAnimalData animalData, int width, int height) {
        this.animalData = animalData;
    }

    // ---- materials ----

    public void setMaterialPath(String path) {
        this.materialPath = path;
    }

    public void setMaterialPaths(String manualPath, String blushPanPath) {
        this.manualPath = manualPath;
        this.blushPanPath = blushPanPath;
    }

    public void setResourcePaths(String resourcePath, String configPath) {
        this.resourcePath = resourcePath;
        this.configPath = configPath;
    }

    /**
     * Entries are copied into this renderer's map, so later changes to the caller's map do not
     * show here; null clears all params.
     */
    public void setMakeupParams(HashMap<Integer, MakeupParam> params) {
        makeupParams.clear();
        if (params != null) {
            makeupParams.putAll(params);
        }
    }

    public void clearMakeup() {
        makeupParams.clear();
    }

    /** Loads the effect's params; the listener (if any) hears it is loaded. */
    public void loadEffect(HashMap<Integer, MakeupParam> params, int effectType, String text, boolean useBackup,
                           float alpha, float strength, CameraContract.ArViewContract.ArViewListener listener) {
        this.effectType = effectType;
        this.strength = strength;
        setMakeupParams(params);
        // The listener hears on the calling thread, before loadEffect returns.
        if (listener != null) {
            listener.onArEffectLoaded();
        }
    }

    public void applyMakeup(HashMap<Integer, MakeupParam> params, int materialType, String blushPanStyle,
                            boolean lipLutPan, float lipLutPanAlpha, float intensity,
                            CameraContract.ArViewContract.ArViewListener listener) {
        this.materialType = materialType;
        // The current effectType is passed on unchanged, and intensity becomes the strength.
        loadEffect(params, effectType, blushPanStyle, lipLutPan, lipLutPanAlpha, intensity, listener);
    }

    // ---- drawing ----

    /** Draws the current frame into the kernel's own output (nothing to draw without the kernel). */
    public void drawFrame() {
    }

    /** Draws the frame set by setImageData / drawBytes. */
    public void render() {
    }

    /**
     * Draws src into dst through the AR effect and returns the texture that holds the result: the
     * source texture, as the AR kernel is not available.
     */
    public int render(int srcTexture, int dstTexture, int width, int height, int srcFbo, int dstFbo) {
        // Callers must draw from the returned texture, not dstTexture; here it is always
        // srcTexture.
        return srcTexture;
    }

    public int renderWithTextures(int srcTexture, int dstTexture, int width, int height, int srcFbo, int dstFbo) {
        return render(srcTexture, dstTexture, width, height, srcFbo, dstFbo);
    }

    /** AR touch (draggable stickers); nothing is touchable without the kernel. */
    public boolean onTouch(MotionEvent event) {
        // Returning false leaves the event to other handlers.
        return false;
    }
}

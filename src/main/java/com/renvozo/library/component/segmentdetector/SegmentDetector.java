/*
 * Frame observer that runs a segmentation detector on each render-thread frame and hands the
 * resulting mask texture to the SegmentNode nodes that request it. processFrame picks the mask
 * type from the nodes and lazily creates a frame buffer. It then builds a CPU, file-GPU or legacy
 * detector based on the requested mode, GPU support and shader readiness, calls detect and
 * dispatches the texture. Shader model files are prepared under the app files directory and count
 * as ready once LoadShaderTask writes a sibling .lock file. Reset, stop and mode requests are only
 * recorded by callers and take effect on the next frame.
 */
package com.renvozo.library.component.segmentdetector;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvozo.core.realtimesegment.MTRealtimeSegmentGPU;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.Node;
import com.renvozo.library.camera.nodes.NodesReceiver;
import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.camera.nodes.observer.CameraStatusObserver;
import com.renvozo.library.camera.nodes.observer.ContainerLifecycleObserver;
import com.renvozo.library.camera.nodes.observer.FrameDataObserver;
import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.camera.util.thread.TaskExecutor;
import com.renvozo.library.graphics.arch.annotation.RenderThread;
import com.renvozo.library.graphics.arch.data.frame.FrameData;
import com.renvozo.library.graphics.arch.data.frame.FrameInfo;
import com.renvozo.library.graphics.gl.fbo.FrameBuffer;
import com.renvozo.library.graphics.gl.fbo.FrameBufferFactory;
import com.renvozo.library.graphics.util.TextureUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MTSegmentDetector
 * <p>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SegmentDetector implements NodesReceiver, CameraStatusObserver, ContainerLifecycleObserver, FrameDataObserver {
    private static final String TAG = "MTSegmentDetector";

    private static final int DEFAULT_INTERVAL = 20;
    /**
     * The threshold, the ratio and maxFrameCount are passed unchanged to every detect call in
     * processFrame.
     */
    private static final float DEFAULT_THRESHOLD = 6.0f;
    private static final float DEFAULT_RATIO = 0.95f;

    /**
     * MODE_AUTO          : Auto
     * MODE_CPU           : use CPU
     * MODE_GPU           : use GPU
     * MODE_LEGACY        : use legacy GPU detector
     */
    @Retention(
            RetentionPolicy.SOURCE
    )
    public @interface DetectModeMarker {
    }

    /**
     * Mode values stored by setMode. resolveMode turns MODE_AUTO into MODE_GPU when the GL3 probe
     * passes and into MODE_CPU otherwise.
     */
    public static final int MODE_AUTO = 0;
    public static final int MODE_CPU = 1;
    public static final int MODE_GPU = 2;

    @Deprecated
    public static final int MODE_LEGACY = 3;

    /**
     * TYPE_BODY          : Body Mask
     * TYPE_HAIR          : Hair Mask
     * TYPE_AIR           : Air Mask
     */
    @Retention(
            RetentionPolicy.SOURCE
    )
    public @interface ShaderTypeMarker {
    }

    // 抠图类型
    // 人像主体
    public static final int TYPE_BODY = 0;
    // 人像头发
    public static final int TYPE_HAIR = 1;
    /**
     * resolveDetectMode gives this type priority over hair and body when one node needs several
     * masks.
     */
    public static final int TYPE_AIR = 2;

    /**
     * Values held in gpuSupport. It is UNKNOWN until the first isGpuSupported call, CHECKING while
     * that probe runs, and then SUPPORTED or UNSUPPORTED for the rest of this instance's life.
     */
    @Retention(
            RetentionPolicy.SOURCE
    )
    public @interface GpuStateMarker {
    }

    // GPU_CHECKING       : Is Checking
    private static final int GPU_CHECKING = -2;
    // GPU_UNKNOWN        : Unknown
    private static final int GPU_UNKNOWN = -1;
    // GPU_UNSUPPORTED    : Unsupported
    private static final int GPU_UNSUPPORTED = 0;
    // GPU_SUPPORTED      : Supported
    private static final int GPU_SUPPORTED = 1;

    /**
     * Names handed to the ShaderInfo of each type in initShaderInfos.
     */
    private static final String BODY_SHADER_NAME = "camera_segment_body_shader";
    private static final String HAIR_SHADER_NAME = "camera_segment_hair_shader";
    private static final String AIR_SHADER_NAME = "camera_segment_air_shader";

    /**
     * field for thread control
     */
    // 检测器停止标记
    private volatile boolean stopPending;
    // 待reset
    private boolean resetPending;
    // 检测器初始化标记
    volatile boolean detectorReady;

    /**
     * data frame buffer
     */
    private FrameBuffer frameHolder;

    /**
     * processing control
     */
    private boolean processTextureRequired;
    /**
     * Facing of the previous detected frame. It starts false, so the first front-facing frame is
     * reported to detect as a camera change.
     */
    private boolean lastFrontFacing;

    /**
     * Set through setNodesServer. Each node scan in this class dereferences it, so it must be set
     * before frames arrive.
     */
    private NodesServer nodesServer;
    private int interval = DEFAULT_INTERVAL;
    private float threshold = DEFAULT_THRESHOLD;
    private float ratio = DEFAULT_RATIO;
    /**
     * Null until processFrame builds a detector, and null again after releaseDetector.
     */
    private Detector detector;
    private final int maxFrameCount = 20;
    /**
     * Volatile because it is read on the render thread while the probe may run on the main thread
     * or a loader worker.
     */
    private volatile int gpuSupport = GPU_UNKNOWN;
    /**
     * activeMode is what processFrame actually built, which may be CPU after a shader fallback.
     * requestedMode is the caller's setMode value, and setMode compares the two to decide whether
     * to reset.
     */
    int activeMode = MODE_AUTO;
    int requestedMode = MODE_AUTO;
    /**
     * Keyed by mask type. initShaderInfos fills it in the constructor with entries for body, hair
     * and air.
     */
    private final SparseArray<ShaderInfo> shaderInfos = new SparseArray<>();

    // 生效类型
    int activeType = SegmentDetector.TYPE_BODY;


    /**
     * Set by resetDetector or by a mask type change. The next processFrame releases the detector
     * and returns without detecting, so the rebuild happens on the frame after that.
     */
    private volatile boolean needsReset = false;
    /**
     * Starts true, so the first reset does not clear the texture. processFrame sets it to false on
     * every frame that gets past the reset step, so each run of resets clears the mask texture
     * once.
     */
    private boolean wasReset = true;
    private final AtomicBoolean isBackFacing = new AtomicBoolean(false);

    /**
     * Handler used to post the callbacks listed in this class to the main thread.
     */
    @NonNull
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The application context is kept so this long-lived object does not hold on to an Activity.
     */
    final Context appContext;

    public SegmentDetector(Context context) {
        appContext = context.getApplicationContext();
        initShaderInfos();
    }


    /**
     * Load all necessary shaders
     */
    final void loadMissingShaders() {
        // Schedules a background load for each type that has a model path but lacks its
        // shader-plus-lock pair. Types with no path are skipped, and types already ready are not
        // reloaded.
        int size = this.shaderInfos.size();
        for (int i = 0; i < size; i++) {
            int type = this.shaderInfos.keyAt(i);
            ShaderInfo shaderInfo = this.shaderInfos.get(type);
            // 检查model路径
            if (!TextUtils.isEmpty(shaderInfo.getModelPath())) {
                int type2 = shaderInfo.getType();
                if (!this.isShaderReady(type2)) {
                    // 在后台线程加载shader
                    this.scheduleLoadShader(type2);
                }
            }
        }
    }

    /**
     * Whether stop
     *
     * @return {@code true} if stop，otherwise {@code false}.
     */
    private boolean isStopRequested() {
        // Either flag makes the next detect call run with its stop argument set to true.
        // processFrame then clears both flags.
        return stopPending || resetPending;
    }

    /**
     * Whether shader was loaded
     *
     * @param detectType detect type
     * @return {@code true} if loaded，otherwise {@code false}.
     */
    private boolean isShaderReady(int detectType) {
        // Called for its side effect: on first use for a type it fills in that type's shader and
        // lock file paths, so the checks below have something to test.
        getModelFile(detectType);
        ShaderInfo shaderInfo = getShaderInfo(detectType);
        File shader = shaderInfo.getShaderFile();
        File lock = shaderInfo.getLockFile();
        // The lock is only written after a successful loadShader. A shader file that exists
        // without its lock therefore counts as not ready.
        return shader != null && shader.exists() && lock != null && lock.exists();
    }

    /**
     * Load shader
     *
     * @param detectType detect type
     */
    private void scheduleLoadShader(int detectType) {
        // The task name encodes the type; for example, hair (1) gives "LoadShader_1_SD".
        TaskExecutor.execute(new LoadShaderTask(this, "LoadShader_" + detectType + "_SD", detectType));
    }

    /**
     * check mode and node status
     *
     * @return status
     */
    private int resolveDetectMode() {
        // The first SegmentNode that needs any mask decides the result, and within that node air
        // beats hair, which beats body. Nodes that need no mask are skipped, and body is returned
        // when no node needs a mask.
        ArrayList<Node> nodes = getNodesServer().getNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof SegmentNode) {
                SegmentNode detector = (SegmentNode) nodes.get(i);
                if (detector.needsAirMask()) {
                    return SegmentDetector.TYPE_AIR;
                } else if (detector.needsHairMask()) {
                    return SegmentDetector.TYPE_HAIR;
                } else if (detector.needsBodyMask()) {
                    return SegmentDetector.TYPE_BODY;
                }
            }

        }
        return SegmentDetector.TYPE_BODY;
    }

    /**
     * 初始化 CPU Detector
     */
    @RenderThread
    private void initCpuDetector() {
        // Tells every SegmentNode that the GPU detector path is off for the CPU detector.
        setProcessingEnabled(false);
        String modelPath = getShaderInfo(activeType).getModelPath();
        detector = new CpuDetector(
                appContext.getAssets(),
                modelPath,
                appContext);
        detectorReady = true;
    }

    /**
     * 初始化 File GPU Detector
     */
    @RenderThread
    private void initFileGpuDetector() {
        // The file-GPU and legacy detectors read the prepared shader file from its absolute path
        // and switch the nodes' GPU path on.
        setProcessingEnabled(true);
        String modelPath = getShaderInfo(activeType).getModelPath();
        File modelFile = getModelFile(activeType);
        detector = new FileGpuDetector(
                appContext.getAssets(),
                modelPath,
                modelFile.getAbsolutePath(),
                appContext
        );
        detectorReady = true;
    }

    /**
     * 初始化 LegacyDetector
     */
    @RenderThread
    private void initLegacyDetector() {
        setProcessingEnabled(true);
        String modelPath = getShaderInfo(activeType).getModelPath();
        File modelFile = getModelFile(activeType);
        detector = new LegacyDetector(
                appContext.getAssets(),
                modelPath,
                modelFile.getAbsolutePath(),
                appContext
        );
        detectorReady = true;
    }

    /**
     * 初始化shader参数
     */
    private void initShaderInfos() {
        // The keys match the TYPE constants 0, 1 and 2, which the other methods use to look up
        // entries.
        this.shaderInfos.put(TYPE_BODY, new ShaderInfo(TYPE_BODY, BODY_SHADER_NAME));
        this.shaderInfos.put(TYPE_HAIR, new ShaderInfo(TYPE_HAIR, HAIR_SHADER_NAME));
        this.shaderInfos.put(TYPE_AIR, new ShaderInfo(TYPE_AIR, AIR_SHADER_NAME));
    }

    /**
     * 是否支持GL3.0
     *
     * @return 支持状态
     */
    final boolean isGpuSupported() {
        // Returns true only once the cached state is SUPPORTED. The first call performs the probe
        // and caches its result.
        if (CameraLogger.isEnabled()) {
            CameraLogger.d(TAG, "isGpuModesSupported:" + gpuSupport + " exec thread name:" + Thread.currentThread().getName());
        }
        switch (gpuSupport) {
            case GPU_SUPPORTED:
                return true;
            case GPU_CHECKING:
            case GPU_UNSUPPORTED:
                return false;
            case GPU_UNKNOWN:
            default:
                // Marking CHECKING before the probe makes a caller that arrives during the probe
                // get false instead of starting a second one.
                gpuSupport = GPU_CHECKING;
                // The native GL3 check is only called on Lollipop and above; older devices become
                // UNSUPPORTED without it.
                gpuSupport = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && MTRealtimeSegmentGPU.checkGL3Support())
                        ? GPU_SUPPORTED
                        : GPU_UNSUPPORTED;
                if (CameraLogger.isEnabled()) {
                    CameraLogger.d(TAG, "isGpuModesSupported check result:" + gpuSupport);
                }
                return gpuSupport == GPU_SUPPORTED;
        }
    }

    /**
     * Check config shader name
     *
     * @return true no name
     */
    private boolean noShaderConfigured() {
        // Returns true only when all three types have an empty model path. processFrame then does
        // nothing for that frame.
        int size = this.shaderInfos.size();
        for (int i = 0; i < size; i++) {
            int type = this.shaderInfos.keyAt(i);
            ShaderInfo shaderInfo = this.shaderInfos.get(type);
            // 任一类型配置了model路径
            if (!TextUtils.isEmpty(shaderInfo.getModelPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether need process texture
     *
     * @return whether need
     */
    private boolean needsProcessTexture() {
        // Returns true as soon as any SegmentNode needs any of the three masks.
        ArrayList<Node> nodes = getNodesServer().getNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof SegmentNode) {
                SegmentNode detector = (SegmentNode) nodes.get(i);
                boolean maskNeeded = (detector.needsAirMask() ||
                        detector.needsBodyMask() ||
                        detector.needsHairMask());
                if (maskNeeded) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Release detect
     */
    private void releaseDetector() {
        // Releases both the detector and the frame buffer, and sets activeMode and detectorReady
        // back to their start values. The next processFrame therefore recreates the buffer at the
        // current frame size and builds a fresh detector.
        if (detector != null) {
            if (CameraLogger.isEnabled()) {
                CameraLogger.d(TAG, "release detector");
            }
            detector.release();
            detector = null;
        }
        if (frameHolder != null) {
            frameHolder.release();
            frameHolder = null;
        }
        activeMode = MODE_AUTO;
        detectorReady = false;
    }

    /**
     * Reset flag
     */
    private void clearFlags() {
        stopPending = false;
        resetPending = false;
    }

    @Override
    public NodesServer getNodesServer() {
        return this.nodesServer;
    }

    @Override
    public void onReleaseGLResource() {
        if (CameraLogger.isEnabled()) {
            CameraLogger.d(TAG, "onReleaseGLResource");
        }
        // Releases the detector and the frame buffer when the GL resources go away.
        releaseDetector();
    }

    public void resetDetector() {
        if (CameraLogger.isEnabled()) {
            CameraLogger.d(TAG, "resetDetector");
        }
        // Only records the request; the release happens on the render thread in the next
        // processFrame.
        if (!needsReset) {
            needsReset = true;
        }
    }

    @Override
    public String getName() {
        return "Segment_Detect";
    }

    @Override
    public String getTag() {
        return getLogTag();
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isRequiredProcessTexture() {
        // The detector is released only when the node demand goes from true to false.
        // processTextureRequired caches the last answer so that this change can be seen.
        boolean needsProcess = needsProcessTexture();
        if (needsProcess != processTextureRequired) {
            if (processTextureRequired) {
                if (CameraLogger.isEnabled()) {
                    CameraLogger.d(TAG, "isRequiredProcessTexture changed, exec release");
                }
                releaseDetector();
            }
            processTextureRequired = needsProcess;
        }
        return needsProcess;
    }

    /**
     * Create shader lock file
     *
     * @param detectType detect type
     */
    void createLockFile(int detectType) {
        // The lock path is derived from the recorded shader file. If no shader file is recorded,
        // nothing is created. createNewFile leaves an existing lock in place.
        File shaderFile = getShaderInfo(detectType).getShaderFile();
        File lockFile = getLockFile(shaderFile);
        if (lockFile != null) {
            try {
                lockFile.createNewFile();
                if (CameraLogger.isEnabled()) {
                    CameraLogger.d(TAG, "createShaderLockFile success");
                }
            } catch (IOException e) {
                if (CameraLogger.isEnabled()) {
                    CameraLogger.e(TAG, e);
                }
            }
        }
    }

    /**
     * Get shader file
     *
     * @param detectType detect type
     * @return {@code File} instance
     */
    File getModelFile(int detectType) {
        // When no shader file is recorded yet for a type, prepareShaderFiles fills in its paths.
        File modelFile = getShaderInfo(detectType).getShaderFile();
        if (modelFile == null) {
            prepareShaderFiles(detectType);
        }
        return modelFile;
    }

    /**
     * Transform mode to detect mode
     *
     * @param mode mode
     * @return detect mode
     */
    private int resolveMode(int mode) {
        // Explicit modes pass through unchanged. AUTO, and any unknown value, resolve through the
        // GPU probe.
        switch (mode) {
            case MODE_CPU:
                return MODE_CPU;
            case MODE_GPU:
                return MODE_GPU;
            case MODE_LEGACY:
                return MODE_LEGACY;
            case MODE_AUTO:
            default:
                if (isGpuSupported()) {
                    return MODE_GPU;
                } else {
                    return MODE_CPU;
                }
        }
    }

    /**
     * Get shader info
     *
     * @param detectType  detect type
     * @return shader info
     */
    final ShaderInfo getShaderInfo(int detectType) {
        // SparseArray returns null for any type other than the three registered in
        // initShaderInfos.
        return shaderInfos.get(detectType);
    }

    /**
     * Init shader file
     *
     * @param detectType detect type
     */
    private void prepareShaderFiles(int detectType) {
        // Builds the path <filesDir>/<shader name>/<name>.bin with a sibling .bin.lock. The name
        // comes from FileNameUtils applied to the model path. If that gives null, the current
        // millisecond time is used as the name.
        ShaderInfo shaderInfo = getShaderInfo(detectType);
        String shaderName = shaderInfo.getModelPath();
        File modelDir = new File(appContext.getFilesDir(), shaderInfo.getShaderName());
        if (!modelDir.exists()) {
            modelDir.mkdir();
        }
        String fileName = FileNameUtils.toFileName(shaderName);
        if (fileName == null) {
            fileName = System.currentTimeMillis() + ".bin";
        } else {
            fileName += ".bin";
        }
        File shader = new File(modelDir, fileName);
        File lock = getLockFile(shader);
        shaderInfo.setShaderFile(shader);
        shaderInfo.setLockFile(lock);
    }

    /**
     * 设置所使用的检测器
     *
     * @param mode {@link Detector}
     *             MODE_CPU(1):  CPU detector
     *             MODE_GPU(2):  GPU detector, falls back to CPU while the shader is not ready
     *             MODE_LEGACY(3):  Legacy GPU detector, falls back to CPU while the shader is not ready
     */
    public void setMode(int mode) {
        // Only stores the request. For example, if GPU was requested but the shader was not ready,
        // activeMode became CPU, so a later setMode(MODE_GPU) differs from it and triggers a reset
        // that retries the GPU path.
        requestedMode = mode;
        if (detectorReady && requestedMode != activeMode) {
            resetDetector();
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void markResetRequested() {
        // Handled like a stop: it reaches the next detect call as its stop argument.
        resetPending = true;
    }

    /**
     * Check model file
     *
     * @param filePath model path
     */
    private void checkModelFile(String filePath) {
        // Any Throwable from the checker, or the FileNotFoundException for an invalid path, is
        // thrown unchecked through rethrowUnchecked, so setModelPath can fail without declaring
        // it.
        try {
            if (!ModelFileChecker.isValid(appContext, filePath)) {
                throw new FileNotFoundException("model文件不正确. " + filePath);
            }
        } catch (final Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * @param modelPath model数据路径
     */
    public void setModelPath(@NonNull String modelPath, int detectType) {
        // Validation runs first, so an invalid path throws and leaves the previously stored path
        // unchanged.
        checkModelFile(modelPath);
        ShaderInfo shaderInfo = getShaderInfo(detectType);
        shaderInfo.setModelPath(modelPath);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    private File getLockFile(File file) {
        if (file != null) {
            // The lock sits beside the file; for example, dir/a.bin gives dir/a.bin.lock. A null
            // file gives null.
            return new File(file.getParentFile(), file.getName() + ".lock");
        } else {
            return null;
        }
    }

    /**
     * Load shader
     *
     * @param assetManager android asset manager
     * @param assetPath    asset path
     * @param filePath     file path
     * @param context      context
     * @return Whether load success
     */
    @WorkerThread
    static boolean loadShader(@NonNull AssetManager assetManager, @NonNull String assetPath, @NonNull String filePath, @NonNull Context context) {
        // The native call writes the shader from the asset path to filePath, and its boolean
        // result is what decides whether LoadShaderTask creates the lock.
        boolean result = MTRealtimeSegmentGPU.PrepareShader(assetPath, filePath, assetManager, context);
        if (CameraLogger.isEnabled()) {
            CameraLogger.d(TAG, "loadShader result:" + result);
        }
        return result;
    }

    @RenderThread
    private void setProcessingEnabled(boolean enabled) {
        // Applies the flag to every SegmentNode, whatever mask it needs.
        ArrayList<Node> nodes = getNodesServer().getNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof SegmentNode) {
                SegmentNode detector = (SegmentNode) nodes.get(i);
                detector.setGpuDetectorEnabled(enabled);
            }
        }
    }

    /**
     * 处理每个数据帧
     * 对帧数据进行抠图
     */
    @RenderThread
    private void processFrame(FrameData data) {
        // 未配置model路径
        if (noShaderConfigured()) {
            return;
        }
        // 更新帧缓存
        if (frameHolder == null) {
            // The buffer takes the size of the frame that creates it and keeps that size until
            // releaseDetector drops it.
            int width = data.image.getWidth();
            int height = data.image.getHeight();
            if (frameHolder != null) {
                frameHolder.release();
            }
            frameHolder = FrameBufferFactory.create(width, height);
        }
        // A change of mask type between frames forces the same release-and-skip path as
        // resetDetector.
        int msgType = resolveDetectMode();
        if (activeType != msgType) {
            needsReset = true;
        }
        activeType = msgType;
        if (needsReset) {
            if (!wasReset) {
                if (frameHolder != null) {
                    TextureUtils.clearTexture(frameHolder.getTexture().getId());
                }
                wasReset = true;
            }
            // Release and then return: this frame gets no detection, and the next frame rebuilds
            // the frame buffer and the detector.
            releaseDetector();
            needsReset = false;
            return;
        }
        wasReset = false;
        if (!detectorReady) {
            if (CameraLogger.isEnabled()) {
                CameraLogger.d(TAG, "init Detector start.");
            }
            ShaderInfo shaderInfo = getShaderInfo(activeType);
            String shaderPath = shaderInfo.getModelPath();
            // With no model path for the active type, no detector is built, and the check repeats
            // on every frame.
            if (TextUtils.isEmpty(shaderPath)) {
                return;
            }
            if (requestedMode == MODE_CPU) {
                activeMode = MODE_CPU;
            } else {
                // 检查GPU支持状态
                if (gpuSupport == GPU_UNKNOWN) {
                    mainHandler.post(new GpuSupportCheck(this));
                    return;
                } else if (gpuSupport == GPU_CHECKING) {
                    // 检查线程同步等待
                    return;
                }
                activeMode = resolveMode(requestedMode);
            }
            if (activeMode != MODE_CPU) {
                // Posted for every resolved mode other than CPU, before the shader readiness
                // fallback below can still switch to CPU.
                mainHandler.post(new ModeFallbackNotice(this));
            }
            // 首次初始化检测器，或重设置检测器
            switch (activeMode) {
                case MODE_GPU: {
                    // A GPU shader without its lock is not usable yet, so the CPU detector runs
                    // until a reset rebuilds the detector.
                    if (!isShaderReady(activeType)) {
                        // Fall back to cpu detector while shader not available
                        activeMode = MODE_CPU;
                        initCpuDetector();
                    } else {
                        initFileGpuDetector();
                    }
                }
                break;
                case MODE_LEGACY: {
                    if (!isShaderReady(activeType)) {
                        // Fall back to cpu detector while shader not available
                        activeMode = MODE_CPU;
                        initCpuDetector();
                    } else {
                        initLegacyDetector();
                    }
                }
                break;
                case MODE_CPU:
                default: {
                    initCpuDetector();
                }
                break;
            }
            if (CameraLogger.isEnabled()) {
                CameraLogger.d(TAG, "init Detector end.");
            }
        }

        if (detector != null) {
            boolean cameraChanged;
            // A facing change is reported to detect only on the first frame after the switch,
            // because lastFrontFacing is updated right away.
            if (data.cameraState.isFront == lastFrontFacing) {
                cameraChanged = false;
            } else {
                CameraLogger.d(TAG, "camera changed, clear optical flow pre frame data!");
                lastFrontFacing = data.cameraState.isFront;
                cameraChanged = true;
            }
            // 执行检测
            boolean isStop = isStopRequested();
            // 当前帧检测
            detector.detect(
                    // 原始帧数据
                    data,
                    // 缓存帧数据
                    frameHolder,
                    isStop,
                    // camera有变化
                    cameraChanged,
                    maxFrameCount,
                    threshold,
                    ratio
            );

            // Clearing after detect means one stop or reset request affects exactly one detect
            // call.
            if (isStop) {
                // 清理标记
                clearFlags();
            }

            ArrayList<Node> nodes = getNodesServer().getNodes();
            // Only nodes that want the active type get the texture. For example, with HAIR active,
            // a node that needs only the body mask gets nothing this frame.
            switch (activeType) {
                case SegmentDetector.TYPE_AIR:
                    for (int i = 0; i < nodes.size(); i++) {
                        if (nodes.get(i) instanceof SegmentNode) {
                            SegmentNode detector = (SegmentNode) nodes.get(i);
                            if (detector.needsAirMask()) {
                                detector.onAirMask(frameHolder.getTexture().getId(), frameHolder.getWidth(), frameHolder.getHeight());
                            }
                        }
                    }
                    break;
                case SegmentDetector.TYPE_HAIR:
                    for (int i = 0; i < nodes.size(); i++) {
                        if (nodes.get(i) instanceof SegmentNode) {
                            SegmentNode detector = (SegmentNode) nodes.get(i);
                            if (detector.needsHairMask()) {
                                detector.onHairMask(frameHolder.getTexture().getId(), frameHolder.getWidth(), frameHolder.getHeight());
                            }
                        }
                    }
                    break;
                case SegmentDetector.TYPE_BODY:
                default:
                    for (int i = 0; i < nodes.size(); i++) {
                        if (nodes.get(i) instanceof SegmentNode) {
                            SegmentNode detector = (SegmentNode) nodes.get(i);
                            if (detector.needsBodyMask()) {
                                detector.onBodyMask(frameHolder.getTexture().getId(), frameHolder.getWidth(), frameHolder.getHeight());
                            }
                        }
                    }
            }
        }
    }

    @Override
    public void setNodesServer(NodesServer server) {
        this.nodesServer = server;
    }

    @RenderThread
    @Override
    public Object onFrameData(FrameData data) {
        // Runs detection and dispatch as a side effect, and always returns null.
        processFrame(data);
        return null;
    }

    @Override
    public void onCameraChanged(MTCamera camera, MTCamera.CameraInfo info) {
        // Any facing other than the "FRONT_FACING" string counts as back-facing.
        isBackFacing.set(!"FRONT_FACING".equals(info.getFacing()));
    }

    @Override
    public void markStopRequested() {
        // Consumed by the next detect call, after which clearFlags resets it.
        stopPending = true;
    }

    /**
     * This and the remaining lifecycle and camera callbacks need no handling here.
     */
    @Override
    public void beforeAspectRatioChanged(@NonNull MTCamera.AspectRatio ratio) {
    }

    @Override
    public void afterAspectRatioChanged(@NonNull MTCamera.AspectRatio oldRatio, @NonNull MTCamera.AspectRatio newRatio) {
    }

    @Override
    public void onCameraInfoReady(MTCamera.CameraInfo info) {
    }

    @Override
    public void onContainerStart(CameraContainer container) {
    }

    @Override
    public void onContainerCreate(CameraContainer container, Bundle bundle) {
    }

    @Override
    public void onFrameInfo(FrameInfo info) {
    }

    @Override
    public void onCameraOpenFailed(String error) {
    }

    @Override
    public void onContainerResume(CameraContainer container) {
    }

    @Override
    public void onViewCreated(@NonNull CameraContainer container, @Nullable Bundle bundle) {
    }

    @Override
    public void onCameraError(String error) {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onContainerPause(CameraContainer container) {
    }

    @Override
    public void onSaveInstanceState(CameraContainer container, Bundle bundle) {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onContainerStop(CameraContainer container) {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onContainerDestroy(CameraContainer container) {
    }

    @Override
    public void onFirstFrameAvailable() {
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onCameraDestroyed() {
    }

    @Override
    public void onGLResourceInit() {
    }

    @Override
    public void onRenderPrepared() {
    }

    /**
     * The cast to T is erased at runtime, so the original checked Throwable escapes unchanged
     * without being wrapped. The RuntimeException return type lets callers write throw for flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Runs an auto-beauty effect pass and then an AR makeup pass over one still image, at a level from
 * 0 to 100. updateInput runs on the caller's thread: it stores the face data, builds RGBA and
 * one-byte-per-pixel buffers from the bitmap, and runs skin segmentation, queuing only the mask
 * texture upload. applyEffect queues the GL work. The original is drawn into framebuffer 1, the
 * effect render ping-pongs between framebuffers 1 and 2, the AR renderer continues from whichever
 * texture holds that result, and the final texture is drawn into framebuffer 0. createProgram must
 * have built both renderers before that task runs.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import app.config.CameraConfig2;
import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.face.RtEffectConfigurator;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.ArRenderer;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.library.util.Debug.Debug;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;

public class FilterTuneGroup extends TextureTuneGroup {

    /**
     * Loaded by initRenderer only after the effect render has been initialised.
     */
    private static final String AUTO_BEAUTY_CONFIG_PATH = "rt_effect_config/configuration_auto_beauty.plist";

    private MTRtEffectRender rtEffectRender;
    private ArRenderer arRenderer;
    private FaceData faceData;
    private byte[] yPlaneBytes;
    private ByteBuffer rgbaBuffer;
    private ByteBuffer yPlaneBuffer;

    private Rect dstRect;
    private Rect srcRect;

    private int skinMaskTexture;
    private ByteBuffer skinMaskBuffer;


    public FilterTuneGroup(Context context) {
        // Three channels: framebuffers 1 and 2 are the ping-pong pair for the effect passes, and
        // framebuffer 0 receives the result.
        this(context, 1 + 2);
    }


    private FilterTuneGroup(Context context, int channels) {
        super(context, channels);
    }

    /**
     * Built at the texture size seen on the first call and never resized, unlike getDstRect, which
     * is reset to the current size on every call.
     */
    private Rect getSrcRect() {
        if (srcRect == null) {
            srcRect = new Rect(0, 0, textureWidth, textureHeight);
        }
        return srcRect;
    }

    private Rect getDstRect() {
        if (dstRect == null) {
            dstRect = new Rect(0, 0, textureWidth, textureHeight);
        }
        dstRect.set(0, 0, textureWidth, textureHeight);
        return dstRect;
    }

    /**
     * Reduces the size by its gcd and matches the quotient to 3:4, 4:3, 16:9 or 9:16 within 0.05.
     * For example, 1080x1440 reduces to 3:4 (0.75) and matches. A square 1080x1080 gives 1.0,
     * matches none and returns 0:0, as a zero width or height does.
     */
    private MTCamera.r computeRatio() {
        MTCamera.r ratio = new MTCamera.r(0, 0);
        if (textureWidth != 0 && textureHeight != 0) {
            int gcd = MathUtils.gcd(textureWidth, textureHeight);
            int curWidthRatio = textureWidth / gcd;
            int curHeightRatio = textureHeight / gcd;
            float current = curWidthRatio * 1F / curHeightRatio;
            int width = 0;
            int height = 0;
            if (Math.abs(current - 3 * 1F / 4) < 0.05) {
                width = 3;
                height = 4;
            } else if (Math.abs(current - 4 * 1F / 3) < 0.05) {
                width = 4;
                height = 3;
            } else if (Math.abs(current - 16 * 1F / 9) < 0.05) {
                width = 16;
                height = 9;
            } else if (Math.abs(current - 9 * 1F / 16) < 0.05) {
                width = 9;
                height = 16;
            }
            ratio = new MTCamera.r(width, height);
        }
        return ratio;
    }

    public void initRenderer() {
        MTRtEffectConfigJNI.ndkInit(context);
        // Logs every level when isLegacyFeatureDisabled returns true, and only warnings otherwise.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        }else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }
        rtEffectRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
        // The frame type is written into the config object and takes effect only through
        // flushRtEffectConfig, which runs before init.
        rtEffectRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        rtEffectRender.flushRtEffectConfig();
        rtEffectRender.init();
        rtEffectRender.loadBeautyConfig(AUTO_BEAUTY_CONFIG_PATH);
    }

    public boolean isInputInProgress() {
        return inputInProgress;
    }

    /**
     * Volatile so other threads see it; it is true only while super.setInput runs.
     */
    private volatile boolean inputInProgress = false;

        /**
         * Nothing here is queued except the mask upload. A null bitmap leaves the previous RGBA
         * and Y buffers in place, and that null is still passed to segmentation.
         */
        public void updateInput(FaceData faceData, Bitmap bitmap) {
        this.faceData = faceData;
        // The RGBA and Y buffers are rebuilt from every non-null bitmap, at that bitmap's size.
        // RGBA takes 4 bytes per pixel and Y takes 1:
        // 1080x1440 gives 6,220,800 and 1,555,200 bytes.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            rgbaBuffer = ByteBuffer.allocateDirect(width * height * 4);
            bitmap.copyPixelsToBuffer(rgbaBuffer);
            yPlaneBytes = new byte[width * height];
            // The byte array is filled from rgbaBuffer with a row stride of 4 * width, then copied
            // into a direct buffer for the effect render.
            YuvUtils.b(rgbaBuffer, 4 * width, yPlaneBytes, width, height);
            yPlaneBuffer = toByteBuffer(yPlaneBytes);
        }

        MTPhotoSegment photoSegment = SegmentDetectUtil.createSkinSegment();
        // A fresh segmenter is created and released on every call. A null result leaves the
        // previous mask texture and mask buffer untouched.
        Bitmap result = photoSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        photoSegment.release();

        if (result != null) {
            // Only the upload is queued, so skinMaskTexture changes when the queue runs, while
            // skinMaskBuffer below changes at once.
            queueTask(
                    () -> skinMaskTexture = TextureUtils.loadBitmapTexture(result, true)
            );

            // Rebuilt on every call, at one byte per pixel, from an RGBA copy of the mask result.
            skinMaskBuffer = null;
            if (null == skinMaskBuffer) {
                int width = result.getWidth();
                int height = result.getHeight();
                ByteBuffer rgbaBuffer;
                rgbaBuffer = ByteBuffer.allocateDirect(width * height * 4);
                result.copyPixelsToBuffer(rgbaBuffer);
                if (rgbaBuffer != null) {
                    skinMaskBuffer = ByteBuffer.allocateDirect(width * height * 1);
                    // Fills width * height bytes of skinMaskBuffer from the mask's RGBA copy,
                    // using a row stride of width * 4.
                    YuvUtils.a(rgbaBuffer, width * 4, skinMaskBuffer, width, height);
                    rgbaBuffer.clear();
                }
            }
        }
    }

    /**
     * Copies the array into a newly allocated direct buffer, the kind native code can address
     * without a Java array.
     */
    public ByteBuffer toByteBuffer(byte[] bytes) {
        ByteBuffer buffer;
        buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.clear();
        buffer.put(bytes, 0, bytes.length);

        return buffer;
    }

    public void applyEffect(int progress) {
        // A progress of 50 gives 0.5, so blurAlpha becomes 0.40 and faceColorAlpha 0.175. A
        // progress of 0 turns every switch off.
        float percentage = progress * 1F / 100;
        Debug.b("tune log", "applyEffect percentage:" + percentage);
        queueTask(
                () -> {
                    //用原始图像初始化颜色纹理
                    bindFramebuffer(1);
                    // The untouched input is drawn into framebuffer 1 first, so each call starts
                    // from the original image rather than from the previous result.
                    renderer.drawImage(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
                    bindScreen();

                    //设置美颜参数
                    MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
                    anattaParameter.blurAlpha = 0.80f * percentage;
                    anattaParameter.blurSwitch = percentage > 0;

                    anattaParameter.faceColorAlpha = 0.35f * percentage;
                    anattaParameter.faceColorSwitch = percentage > 0;
                    anattaParameter.sharpenAlpha = 0.80f * percentage;
                    anattaParameter.sharpenSwitch = percentage > 0;
                    anattaParameter.laughLineAlpha = 0.60f * percentage;
                    anattaParameter.laughLineSwitch = percentage > 0;

                    anattaParameter.shadowLightAlpha = 0.50f * percentage;
                    anattaParameter.shadowLightSwitch = percentage > 0;
                    anattaParameter.brightEyeAlpha = 0.50f * percentage;
                    anattaParameter.brightEyeSwitch = percentage > 0;
                    anattaParameter.removePouchAlpha = 1.00f * percentage;
                    anattaParameter.removePouchSwitch = percentage > 0;
                    anattaParameter.whiteTeethAlpha = 0.70f * percentage;

                    anattaParameter.whiteTeethSwitch = percentage > 0;

                    // Auto contrast keeps full strength at any level above zero; only its switch
                    // follows the level.
                    anattaParameter.autoContrastAlpha = 1.0f;
                    anattaParameter.autoContrastSwitch = percentage > 0;

                    anattaParameter.tearTroughAlpha = 1.0f * percentage;
                    anattaParameter.tearTroughSwitch = percentage > 0;

                    // Flaw removal also needs the camera config switch, and it gates the skin-mask
                    // external data below.
                    anattaParameter.fleckFlawSwitch = CameraConfig2.isRemoveBeverageAcneSwitch(context) && percentage > 0;

                    // The fields set above reach the renderer only through this flush.
                    rtEffectRender.flushAnattaParameter();

                    rtEffectRender.setDeviceOrientation(0);

                    //配置人脸数据
                    RtEffectConfigurator.applyFaceConfig(faceData, rtEffectRender);

                    //配置RtEffect外部输入数据
                    rtEffectRender.setImageWithByteBuffer(yPlaneBuffer, 0, textureWidth, textureHeight, textureWidth, 0);
                    // Both buffers were sized from the bitmap in updateInput but are described
                    // here with the texture size. The Y buffer is index 0 with stride width, and
                    // the RGBA buffer is index 1 with stride width * 4, so the bitmap is expected
                    // to match the texture size.
                    rtEffectRender.setImageWithByteBuffer(rgbaBuffer, 1, textureWidth, textureHeight, textureWidth * 4, 0);

                    /* 皮肤掩模 */
                    MTRtEffectRender.RtEffectMaskTexture rtEffectMaskTexture = rtEffectRender.getRtEffectMaskTexture();
                    // Holds 0 until the upload queued by updateInput has run.
                    rtEffectMaskTexture.skinMaskTexture = skinMaskTexture;
                    rtEffectMaskTexture.skinMaskTextureWidth = textureWidth;
                    rtEffectMaskTexture.skinMaskTextureHeight = textureHeight;
                    // The mask bytes are handed over only when flaw removal is on and a mask
                    // buffer exists.
                    if (anattaParameter.fleckFlawSwitch && skinMaskBuffer != null) {
                        rtEffectRender.setExternalData(skinMaskBuffer, textureWidth, textureHeight, MTRtEffectRender.RtEffectExternDataType.kExternDataType_SkinMask);
                    }
                    rtEffectRender.flushRtEffectMaskTexture();

                    //调用RtEffect处理
                    final int textureID = rtEffectRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);

                    //设置ARRender参数
                    arRenderer.setLevel(percentage);
                    arRenderer.setRects(getSrcRect(), getDstRect());
                    arRenderer.setSize(textureWidth, textureHeight);
                    arRenderer.setStage(1);
                    arRenderer.setFlip(true);
                    // The ratio is recomputed from the current texture size on every pass.
                    arRenderer.setRatio(computeRatio());

                    // The AR pass gets the raw Y bytes from updateInput, not the effect result,
                    // along with the same face data.
                    arRenderer.uploadYuv(yPlaneBytes, textureWidth, textureHeight, textureWidth, 1);
                    arRenderer.applyFaceData(faceData, textureWidth, textureHeight);
                    arRenderer.drawFrame();

                    int resultTexture = -1;
                    // renderToTexture returns whichever of textures 1 and 2 holds its output. The
                    // AR pass reads that texture and writes into the other one with its
                    // framebuffer, so its input and target always differ.
                    if (textureID == textures[1]) {
                         resultTexture = arRenderer.renderWithTextures(textures[1], textures[2], textureWidth, textureHeight, framebuffers[1], framebuffers[2]);
                    } else {
                         resultTexture = arRenderer.renderWithTextures(textures[2], textures[1], textureWidth, textureHeight, framebuffers[2], framebuffers[1]);
                    }

                    //展示最终处理结果
                    bindFramebuffer(0);
                    // Framebuffer 0 receives the texture returned by the AR pass.
                    renderer.drawImage(resultTexture, vertexBuffer, defaultTexCoordBuffer, true);
                    bindScreen();
                }
        );
    }

    @Override
    public void release() {
        super.release();
        // The null checks cover a release that happens before createProgram has built the
        // renderers.
        if (rtEffectRender != null) {
            rtEffectRender.release();
        }
        if (arRenderer != null) {
            arRenderer.release();
        }
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        // The effect render is set up after the base program. The AR renderer then gets the
        // context, preview mode and rects before initialize.
        initRenderer();
        arRenderer = new ArRenderer(context);
        arRenderer.setContext(context);
        arRenderer.setPreviewMode(true);
        arRenderer.setRects(getSrcRect(), getDstRect());
        arRenderer.initialize();
        MakeupParam param = MakeupParamFactory.buildSimpleBeautyParam();
        HashMap<Integer, MakeupParam> map = new HashMap<>(2);
        // A single makeup parameter set, registered under key 148.
        map.put(148, param);
        arRenderer.setMakeupParams(map);
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        inputInProgress = true;
        super.setInput(texture, vertexBuffer, texCoordBuffer);
        inputInProgress = false;
    }

    @Override
    protected void renderResult() {
        // Set before the base draw, so any clear it does uses this light grey, the same one
        // TeethTuneGroup restores.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1.0f);
        super.renderResult();
    }

}

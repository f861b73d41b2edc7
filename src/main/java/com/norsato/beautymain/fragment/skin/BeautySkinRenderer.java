/*
 * Builds the skin effect on GL textures. processFace prepares a grey mask, a raw RGBA buffer and a
 * blurred skin segmentation texture from the photo, and setFaceAndSource supplies the native image
 * and the faces. setSkinParams queues a SkinRenderTask on the draw thread. Most fields are
 * package-private because SkinRenderTask reads and writes them directly, including the three
 * texture ids, where -1 means not created. createProgram starts the native effect renderer after
 * the base programs, and release frees it together with the textures.
 */
package com.norsato.beautymain.fragment.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.beautymain.tune.ChannelMixFilter;
import com.norsato.beautymain.tune.MatrixGlFilter;
import com.norsato.beautymain.tune.MaxChannelProgram;
import com.norsato.beautymain.tune.ProgressMixTuneGroup;
import com.norsato.beautymain.tune.TextureTuneGroup;
import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.AppCommonUtils;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.libmtsns.framwork.util.BitmapScaleUtil;
import com.renvozo.library.camera.yuvutil.YuvUtils;

import java.nio.ByteBuffer;

public class BeautySkinRenderer extends TextureTuneGroup {

    /**
     * Four framebuffers are requested because SkinRenderTask uses indices 0 to 3: 1 for the
     * retouched image, 2 for the smoothing mix, 2 and 3 as the effect render's pair, and 0 for the
     * final colour result.
     */
    protected static final int TEXTURE_COUNT = 4;
    protected int resultTexture = -1;
    int skinTexture = -1;
    /*人像分割或者皮肤分割结果*/
    int segmentTexture = -1;

    private byte[] maskBytes;
    /**
     * These buffers are filled only on the first processFace call with a non-null bitmap and are
     * sized from that bitmap. SkinRenderTask reads them with textureWidth and textureHeight, so
     * that bitmap has to match the texture size.
     */
    ByteBuffer maskBuffer, pixelBuffer;
    FaceData faceData;
    private InterPoint interPoint;
    NativeBitmap sourceBitmap;

    /**
     * 美肤使用国际模式
     */
    protected boolean internationalMode = true;

    SkinParams skinParams;

    ProgressMixTuneGroup progressMixGroup;

    private ChannelMixFilter beautyFilter;
    private MaxChannelProgram blendFilter;
    private MatrixGlFilter outputFilter;
    MTRtEffectRender effectRender;

    /**
     * 主要是用来检测当前的skinValue是否是新值
     */
    private float lastSkinValue = -1F;

    ActionCallback callback;

    private static final String CONFIG_PATH = "rt_effect_config/configuration_process_facecolor.plist";

    /**
     * Despite the field name, this compares the ruddiness value and records it on change, so a
     * second call with the same value returns false; SkinRenderTask relies on this to redo spot
     * removal only after the acne value moves. lastSkinValue starts at -1, so the first call
     * reports a change unless ruddiness is exactly -1.
     */
    final boolean hasSkinValueChanged() {
        boolean hasChanged = false;
        if (skinParams.getRuddiness() != lastSkinValue) {
            hasChanged = true;
            lastSkinValue = skinParams.getRuddiness();
        }
        return hasChanged;
    }

    /**
     * Creates the InterPoint once, then reruns it on every call while a source image and at least
     * one face exist; with no faces it returns the existing instance unchanged.
     */
    final InterPoint ensureInterPoint() {
        if (interPoint == null) {
            interPoint = new InterPoint();
        }
        if (sourceBitmap != null && faceData != null && faceData.getFaceCount() > 0) {
            interPoint.run(sourceBitmap, faceData);
        }
        return interPoint;
    }

    /**
     * addRunOnDraw defers the task to the next draw, where the GL context is current.
     */
    private void queueRender() {
        addRunOnDraw(new SkinRenderTask(this));
    }

    public boolean isSkinEnabled() {
        return skinParams.hasAdjustment();
    }

    public void initRenderEngine() {
        MTRtEffectConfigJNI.ndkInit(context);
        // Native logging is set to the full level when the legacy feature is disabled, and to
        // warnings only otherwise.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }
        effectRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
        // The frame type must be set before flushRtEffectConfig pushes the config, and init runs
        // before the beauty configuration file is loaded.
        effectRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        effectRender.flushRtEffectConfig();
        effectRender.init();
        effectRender.loadBeautyConfig(CONFIG_PATH);
    }

    @Override
    public void release() {
        // Releases the base group first, then the native renderer, each texture that was created,
        // and the last segmenter assigned.
        super.release();
        if (effectRender != null) {
            effectRender.release();
        }
        if (segmentTexture != -1) {
            TextureUtils.releaseTexture(segmentTexture);
        }
        if (resultTexture != -1) {
            TextureUtils.releaseTexture(resultTexture);
        }
        if (skinTexture != -1) {
            TextureUtils.releaseTexture(skinTexture);
        }
        if (photoSegmenter != null) {
            photoSegmenter.release();
        }
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        initRenderEngine();
    }

    @Override
    protected void renderResult() {
        bindScreen();
        // The clear colour is a light grey of about 243/255 on each channel, set before the base
        // group draws the result.
        GLES20.glClearColor(0.95294F, 0.95294F, 0.95294F, 1F);
        super.renderResult();
    }


    public BeautySkinRenderer(Context context) {
        super(context, TEXTURE_COUNT, 0);
        // All four stages are added as child groups, with the smoothing mix first; SkinRenderTask
        // also calls drawMix on it directly.
        progressMixGroup = new ProgressMixTuneGroup(context);
        addGroup(progressMixGroup);
        beautyFilter = new ChannelMixFilter(context);
        blendFilter = new MaxChannelProgram(context);
        outputFilter = new MatrixGlFilter(context, android.support.v7.appcompat.R.string.abc_action_mode_done,
                android.support.v7.appcompat.R.string.abc_action_menu_overflow_description);
        addGroup(beautyFilter);
        addGroup(blendFilter);
        addGroup(outputFilter);
    }

    public void setSkinParams(SkinParams params) {
        // Smoothing is applied to the mix group at once, and the params object is kept by
        // reference, so later edits to it are seen by the next queued render.
        progressMixGroup.setProgress(params.getSmoothing());
        skinParams = params;
        queueRender();
    }


    private MTPhotoSegment photoSegmenter;


    public void processFace(FaceData data, Bitmap originBitmap) {
        faceData = data;
        if (pixelBuffer == null && originBitmap != null) {
            int width = originBitmap.getWidth();
            int height = originBitmap.getHeight();
            // RGBA needs four bytes per pixel: a 1000×800 bitmap needs 3,200,000 bytes here, and
            // the grey mask below needs 800,000.
            pixelBuffer = ByteBuffer.allocateDirect(4 * width * height);

            // 获取mask信息
            originBitmap.copyPixelsToBuffer(pixelBuffer);
            maskBytes = new byte[width * height];
            // The row stride is width*4 bytes on the RGBA side and width bytes on the grey side.
            YuvUtils.rgbaToGray(pixelBuffer, width * 4, maskBytes, width, height);
            maskBuffer = toDirectBuffer(maskBytes);
        }
        // Both segmenters run on the same 300×300 copy, which is recycled only after both have
        // finished.
        Bitmap scaleTo300 = BitmapScaleUtil.scale(originBitmap, 300, 300);
        // 人像分割
        photoSegmenter = SegmentDetectUtil.createSkinSegment();
        Bitmap skinBitmap = photoSegmenter.Run(scaleTo300, MTPhotoSegment.ResultType.CommonResult, true);
        photoSegmenter.release();
        Bitmap contourBitmap = null;
        if (faceData != null && faceData.getFaceCount() > 0) {
            MTPhotoSegment faceContourSegment = SegmentDetectUtil.createPortraitSegment();
            // Only the first face's normalized rectangle sets the crop for the contour
            // segmentation.
            RectF faceRect = data.getNormalizedFaceRect(0);
            faceContourSegment.SetCropAndWarpParam(new float[]{faceRect.left, faceRect.top,
                    faceRect.width(), faceRect.height()}, null);
            contourBitmap = faceContourSegment.Run(scaleTo300, MTPhotoSegment.ResultType.FaceContourSkin, true);
            faceContourSegment.release();
        }

        if (contourBitmap != null) {
            Paint paint = new Paint();
            // ADD sums the channel values of the two masks, so a pixel marked by either
            // segmentation stays marked in skinBitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            Canvas canvas = new Canvas(skinBitmap);
            Rect rect = new Rect(0, 0, skinBitmap.getWidth(), skinBitmap.getHeight());
            canvas.drawBitmap(contourBitmap, rect, rect, paint);

            // 高斯模糊
            BlurProcessor.stackBlur_bitmap(skinBitmap, Math.max(10, skinBitmap.getWidth() / 50), true);
        }

        scaleTo300.recycle();

        if (skinBitmap != null) {
            // Texture creation is queued for the draw thread because GL calls need the GL context;
            // segmentTexture stays -1 until that task runs.
            addRunOnDraw(() -> segmentTexture = TextureUtils.createTexture(skinBitmap, true));
        }
    }

    private ByteBuffer toDirectBuffer(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.clear();
        buffer.put(data, 0, data.length);
        return buffer;
    }

    public void setInternationalMode(boolean internationalMode) {
        this.internationalMode = internationalMode;
    }

    protected void applySkinBeauty(Bitmap resultBitmap, float progress) {
        // Passes 1 in international mode, the same value as MODE_INTERNATIONAL, and 0 otherwise;
        // the other arguments are the same in both branches.
        if (internationalMode) {
            BeautyProcessor.skinBeautyInternational(resultBitmap, faceData, ensureInterPoint(),
                    1, progress);
        } else {
            BeautyProcessor.skinBeautyInternational(resultBitmap, faceData, ensureInterPoint(),
                    0, progress);
        }
    }

    /**
     * SkinRenderTask copies sourceBitmap without a null check, so this must be called before the
     * first render is queued.
     */
    public void setFaceAndSource(FaceData faceData, NativeBitmap nativeBitmap) {
        this.faceData = faceData;
        sourceBitmap = nativeBitmap;
    }

    /**
     * The callback is invoked at the end of every SkinRenderTask run.
     */
    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }


    public static final int MODE_INTERNATIONAL = 1;
}

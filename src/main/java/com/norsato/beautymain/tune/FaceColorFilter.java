/*
 * Applies a face-colour effect through an MTRtEffectRender on top of a three-layer
 * TextureTuneGroup. createProgram builds the effect renderer and loads its plist config.
 * prepareFaceColor copies the source image into CPU buffers once and builds a skin mask from a
 * scaled copy, adding a face-contour mask when a face is present, then queues the mask's texture
 * upload. applyFaceColor queues a draw that copies the input into framebuffer 1, feeds the
 * buffers, face data and mask to the effect renderer, renders across framebuffers 1 and 2, and
 * draws the result into framebuffer 0.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.util.AppCommonUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.elrovio.camera.face.RtEffectFaceBinder;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.libmtsns.framwork.util.BitmapDownscaler;
import com.renvozo.library.camera.yuvutil.YuvUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FaceColorFilter extends TextureTuneGroup {
    private final static int LAYER_COUNT = 3;
    /**
     * Upper bound for faceColorAlpha: progress 1.0 gives 0.8, and progress 0.5 gives 0.4.
     */
    private final static float FACE_COLOR_MAX_ALPHA = 0.8f;

    private final static String FACE_COLOR_CONFIG_PATH = "rt_effect_config/configuration_process_facecolor.plist";

    private MTRtEffectRender rtEffectRender;
    private FaceData faceData;

    /**
     * True only while setInput is running its super call; it is reset to false right afterwards.
     */
    private boolean faceColorReady;
    /**
     * Stays -1 until the upload queued by prepareFaceColor runs; release recycles it only after it
     * has been set.
     */
    private int skinMaskTexture = -1;
    /**
     * One byte per source pixel, filled in prepareFaceColor and then copied into grayBuffer.
     */
    private byte[] rawPixels;
    private ByteBuffer grayBuffer;
    /**
     * Direct copy of the source pixels at 4 bytes each; once it is non-null, prepareFaceColor
     * skips rebuilding the buffers and mask.
     */
    private ByteBuffer rgbaBuffer;

    private MTPhotoSegment photoSegment;

    public FaceColorFilter(Context context) {
        super(context, LAYER_COUNT);
    }

    public void initRenderer() {
        MTRtEffectConfigJNI.ndkInit(context);

        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            MTRtEffectConfigJNI
                    .setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI
                    .setLogLevel(
                            MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }

        rtEffectRender = new MTRtEffectRender(
                MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                MTRtEffectRender.MTRTDevicePlatformType.Others);
        // The config field is changed before flushRtEffectConfig, and the flush comes before
        // init() and loadBeautyConfig.
        rtEffectRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        rtEffectRender.flushRtEffectConfig();
        rtEffectRender.init();
        rtEffectRender.loadBeautyConfig(FACE_COLOR_CONFIG_PATH);
    }

    public boolean isFaceColorReady() {
        return faceColorReady;
    }

    public void prepareFaceColor(FaceData faceData, Bitmap sourceImage) {
        this.faceData = faceData;

        // faceData is stored on every call, but the buffers and mask are built only once; a call
        // with rgbaBuffer already set, or with a null or recycled image, stops here.
        if (rgbaBuffer != null || sourceImage == null || sourceImage.isRecycled()) {
            return;
        }

        int sourceWidth = sourceImage.getWidth();
        int sourceHeight = sourceImage.getHeight();

        // Buffers are sized from the source image, not the texture: for example, 1000x800 gives
        // 800,000 pixels, an 800,000-byte rawPixels array and a 3,200,000-byte rgbaBuffer.
        int pixelCount = sourceWidth * sourceHeight;
        rgbaBuffer = ByteBuffer.allocateDirect(pixelCount * 4);
        sourceImage.copyPixelsToBuffer(rgbaBuffer);

        rawPixels = new byte[pixelCount];
        YuvUtils.b(rgbaBuffer, sourceWidth * 4, rawPixels, sourceWidth, sourceHeight);
        grayBuffer = toDirectBuffer(rawPixels);

        // Both segmenters run on this scaled copy, made by BitmapDownscaler with arguments 300 and
        // 300, not on the full image.
        Bitmap scaledBitmap = BitmapDownscaler.scale(sourceImage, 300, 300);

        // The skin segmenter is released right after its single Run, and the field is cleared so
        // release() does not free it again.
        photoSegment = SegmentDetectUtil.createSkinSegment();
        Bitmap maskBitmap = photoSegment.Run(scaledBitmap, MTPhotoSegment.ResultType.CommonResult, true);
        photoSegment.release();
        photoSegment = null;

        // Only the first face (index 0) adds a contour mask, and its normalized rect is passed as
        // left, top, width and height.
        if (faceData != null && faceData.getFaceCount() > 0) {
            Bitmap faceMarkMaskBitmap = null;
            MTPhotoSegment faceMarkSegment = SegmentDetectUtil.createPortraitSegment();

            RectF faceRect = faceData.getNormalizedFaceRect(0);
            float[] faceRectArray = new float[]{
                    faceRect.left,
                    faceRect.top,
                    faceRect.width(),
                    faceRect.height()
            };
            faceMarkSegment.SetCropAndWarpParam(faceRectArray, null);
            faceMarkMaskBitmap = faceMarkSegment.Run(scaledBitmap,
                    MTPhotoSegment.ResultType.FaceContourSkin, true);
            // ADD mode sums the contour mask into maskBitmap in place over its full bounds, and
            // the result is then stack-blurred with a radius of at least 10: a 300-pixel-wide mask
            // gives max(10, 6) = 10, and a 1000-pixel-wide one gives 20.
            if (faceMarkMaskBitmap != null && maskBitmap != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                Canvas canvas = new Canvas(maskBitmap);
                Rect rect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
                canvas.drawBitmap(faceMarkMaskBitmap, rect, rect, paint);
                BlurProcessor.stackBlur_bitmap(maskBitmap, Math.max(10, maskBitmap.getWidth()/50), true);
            }
            if (faceMarkMaskBitmap != null) {
                faceMarkMaskBitmap.recycle();
            }
            faceMarkSegment.release();
        }

        scaledBitmap.recycle();
        // The upload is queued with addRunOnDraw rather than done here, and maskBitmap is recycled
        // inside that task only after loadTexture has read it.
        if (maskBitmap != null) {
            addRunOnDraw(() -> {
                skinMaskTexture = TextureUtils.loadTexture(maskBitmap, true);
                maskBitmap.recycle();
            });
        }
    }

    @Override
    public void release() {
        super.release();
        if (rtEffectRender != null) {
            rtEffectRender.release();
        }
        if (skinMaskTexture != -1) {
            TextureUtils.recycleTexture(skinMaskTexture);
        }
        if (photoSegment != null) {
            photoSegment.release();
        }
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        initRenderer();
    }

    @Override
    protected void renderResult() {
        bindScreen();
        // Clears to a light grey of about 243/255 per channel before the base class draws the
        // result.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1f);
        super.renderResult();
    }

    /**
     * Copies the array into a new direct buffer; put leaves the position at the end of the data,
     * and the buffer is returned without being rewound.
     */
    public ByteBuffer toDirectBuffer(byte[] byteArray) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(byteArray.length);
        buffer.clear();
        buffer.put(byteArray, 0, byteArray.length);
        return buffer;
    }

    /**
     * Nothing is drawn until the queued task runs; progress scales FACE_COLOR_MAX_ALPHA at that
     * point, not when this method is called.
     */
    public void applyFaceColor(float progress) {
        addRunOnDraw(() -> {
            // inputTexture is drawn while framebuffer 1 is bound, and framebuffers[1] and
            // textures[1] are then passed to renderToTexture.
            bindFramebuffer(1);
            renderer.setInputWithMatrix(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();

            MTRtEffectRender.AnattaParameter params = rtEffectRender.getAnattaParameter();
            params.faceColorSwitch = true;
            params.faceColorAlpha = FACE_COLOR_MAX_ALPHA * progress;
            rtEffectRender.flushAnattaParameter();

            rtEffectRender.setDeviceOrientation(0);

            RtEffectFaceBinder.bindFaceData(faceData, rtEffectRender );
            // Plane 0 is the one-byte-per-pixel buffer with stride textureWidth, and plane 1 is
            // the RGBA buffer with stride textureWidth * 4; both assume the texture size matches
            // the source image used in prepareFaceColor.
            rtEffectRender.setImageWithByteBuffer(grayBuffer, 0, textureWidth,
                    textureHeight, textureWidth, 0);
            rtEffectRender.setImageWithByteBuffer(rgbaBuffer, 1, textureWidth, textureHeight,
                    textureWidth * 4, 0);

            MTRtEffectRender.RtEffectMaskTexture maskTexture = rtEffectRender.getRtEffectMaskTexture();
            // The mask is declared with the texture's size, not the size of the scaled mask bitmap
            // it was uploaded from.
            maskTexture.skinMaskTexture = skinMaskTexture;
            maskTexture.skinMaskTextureWidth = textureWidth;
            maskTexture.skinMaskTextureHeight = textureHeight;
            rtEffectRender.flushRtEffectMaskTexture();

            rtEffectRender.setExternalTexture(skinMaskTexture, textureWidth, textureHeight,
                    MTRtEffectRender.RtEffectExternDataType.kExternDataType_SkinMask, 0);

            // The effect renders across the pairs for framebuffers 1 and 2, and the texture id it
            // returns is drawn into framebuffer 0 below.
            int targetTexture = rtEffectRender.renderToTexture(framebuffers[1], textures[1],
                    framebuffers[2], textures[2], textureWidth, textureHeight);

            bindFramebuffer(0);
            renderer.setInputWithMatrix(targetTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();
        });
    }

    @Override
    public void setInput(int textureId, FloatBuffer vertexBuffer, FloatBuffer mvpMatrixBuffer) {
        // isFaceColorReady() returns true only while super.setInput runs, and it is false again
        // once that call returns.
        this.faceColorReady = true;
        super.setInput(textureId, vertexBuffer, mvpMatrixBuffer);
        this.faceColorReady = false;
    }
}

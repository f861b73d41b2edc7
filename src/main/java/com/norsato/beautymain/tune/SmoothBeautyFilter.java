/*
 * Tune group for skin smoothing of a photo. The constructor registers a channel-mix pass, a
 * max-channel pass and a matrix pass with the group. When the BeautyPrefs value is not -1 and
 * smoothing is enabled, loadBitmap posts a RenderPassTask; it runs the effect renderer set up in
 * getScaledHeight on data from setFaceAndImage. Otherwise the base group handles the bitmap. Brush
 * strokes go through drawScrawl, which combines slot 2 with the current FBO stack slot via
 * maxChannelProgram and then mixes that with the input in channelMixFilter.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.AppCommonUtils;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.yuvutil.YuvUtils;

import app.config.BeautyPrefs;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SmoothBeautyFilter extends AbstractTuneGroup {
    private static final String SMOOTH_CONFIG_V2 = "rt_effect_config/configuration_smooth_v2_rxmy.plist";
    private static final String SMOOTH_CONFIG_INS = "rt_effect_config/configuration_smooth_ins_rxmy.plist";

    private static final int FBO_COUNT = 2;
    private static final int PASS_COUNT = 3;
    private static final int LAYER_COUNT = 7;

    private ChannelMixFilter channelMixFilter;
    private MaxChannelProgram maxChannelProgram;
    private MatrixGlFilter matrixFilter;

    /**
     * When false, loadBitmap falls back to the base group path; it is set through
     * setMagnifierVisible and updateMagnifierLayout.
     */
    private boolean smoothEnabled = true;

    /**
     * Two offscreen framebuffers and their RGBA textures, made by createFramebuffers and used by
     * RenderPassTask; null before the first pass and again after onDestroy.
     */
    int[] framebuffers = null;
    int[] renderTextures = null;

    /**
     * Assigned only in getScaledHeight, so it stays null when the BeautyPrefs value is -1.
     */
    MTRtEffectRender effectRender;
    private MTPhotoSegment photoSegment;
    private byte[] yuvBytes;
    ByteBuffer yPlaneBuffer;
    FaceData faceData;
    ByteBuffer rgbaBuffer;
    /**
     * Skin mask texture, created by the task that setFaceAndImage posts.
     */
    int maskTextureId;

    public SmoothBeautyFilter(Context context) {
        super(context, FBO_COUNT, LAYER_COUNT, PASS_COUNT);

        channelMixFilter = new ChannelMixFilter(context);
        maxChannelProgram = new MaxChannelProgram(context);
        matrixFilter = new MatrixGlFilter(context, android.support.v7.appcompat.R.string.abc_action_mode_done,
                android.support.v7.appcompat.R.string.abc_action_menu_overflow_description);

        addGroup(channelMixFilter);
        addGroup(maxChannelProgram);
        addGroup(matrixFilter);
    }

    /**
     * Returns at once if both arrays exist, so a later texture size change does not resize them.
     * Each texture is RGBA at textureWidth x textureHeight, with linear filtering and edge
     * clamping, and is attached as color attachment 0 of its framebuffer.
     */
    final void createFramebuffers() {
        if (this.framebuffers != null && this.renderTextures != null) return;
        framebuffers = new int[2];
        renderTextures = new int[2];
        for (int i = 0; i < 2; i++) {
            GLES20.glGenTextures(1, renderTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureWidth, textureHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glGenFramebuffers(1, framebuffers, i);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, renderTextures[i], 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    protected void drawScrawl() {
        bindFramebuffer(2);
        this.drawPrimary();
        // glFinish blocks until the drawing into slot 2 completes, before the steps below read
        // textures[2].
        GLES20.glFinish();
        this.renderWithFbo(this.fboStack.getCurrentFboIndex());
        this.drawTexture(this.fboStack.getCurrentFboIndex());
        this.drawNonScrawlMode();
    }

    /**
     * Initializes the native effect config and picks log level ALL or WARN based on
     * AppCommonUtils. It then builds a capture-frame renderer, loads the INS smoothing config and
     * turns blur on at alpha 0.8.
     */
    public void getScaledHeight() {
        MTRtEffectConfigJNI.ndkInit(context);

        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_WARN);
        }
        effectRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);

        effectRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
        effectRender.flushRtEffectConfig();
        effectRender.init();
        effectRender.loadBeautyConfig(SMOOTH_CONFIG_INS);

        MTRtEffectRender.AnattaParameter anattaParameter = effectRender.getAnattaParameter();
        anattaParameter.blurSwitch = true;
        anattaParameter.blurAlpha = 0.8f;
        effectRender.flushAnattaParameter();
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        // A BeautyPrefs value of -1 skips the effect renderer entirely; loadBitmap checks the same
        // value.
        if (BeautyPrefs.getDefaultNoValue() != -1) {
            getScaledHeight();
        }
    }

    @Override
    protected void renderResult() {
        bindScreen();
        // A gray of 0.95294 per channel, about 243 out of 255, is set before the base
        // renderResult.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1f);
        super.renderResult();
    }

    private void renderWithFbo(int fboIndex) {
        // Eraser mode copies slot 2 into the current slot. Otherwise slot 2 and the current slot
        // are passed to maxChannelProgram while the current slot is bound, and the current slot is
        // then copied back into slot 2. A negative index does nothing.
        if (this.scrawlMode == AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            bindFramebuffer(fboIndex);
            renderer.drawWithTexture(textures[2], vertexBuffer, defaultTexCoordBuffer, true);
        } else if (fboIndex >= 0) {
            bindFramebuffer(fboIndex);
            this.maxChannelProgram.setTextures(textures[2], textures[fboIndex], vertexBuffer, defaultTexCoordBuffer);
            bindFramebuffer(2);
            renderer.drawWithTexture(textures[fboIndex], vertexBuffer, defaultTexCoordBuffer, true);
        }
    }

    @Override
    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode scrawlMode) {
        super.setScrawlMode(scrawlMode);
        // Strengths are 1/30 (about 0.0333) for mild, 0.05333 (1.6/30) for severe and 1/20 (0.05)
        // for eraser; any other mode keeps the previous strength.
        if (scrawlMode == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD) {
            this.maxChannelProgram.setThresholdLow();
            setStrength(1.0f / 30.0f);
        } else if (scrawlMode == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE) {
            this.maxChannelProgram.setThresholdHigh();
            setStrength(0.05333333f);
        } else if (scrawlMode == AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            setStrength(1.0f / 20.0f);
        }
    }

    @Override
    public void queueFboDraw(boolean isRequired) {
        // Both stack indices are captured now, so the task acts on the stack state at queue time,
        // not at draw time.
        int nextFboIndex = fboStack.getNextFboIndex();
        int currentFboIndex = fboStack.getCurrentFboIndex();
        addRunOnDraw(new FboSwitchTask(this, currentFboIndex, isRequired, nextFboIndex));
    }

    public void updateMagnifierLayout(boolean smoothEnabled) {
        this.smoothEnabled = smoothEnabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deleting and nulling both arrays lets a later createFramebuffers build them again; the
        // renderer, mask texture and segmenter are released afterwards.
        if (renderTextures != null) {
            GLES20.glDeleteTextures(renderTextures.length, renderTextures, 0);
            renderTextures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }

        if (effectRender != null) {
            effectRender.release();
        }
        if (maskTextureId != -1) {
            TextureUtils.deleteTexture(maskTextureId);
        }

        if (photoSegment != null) {
            photoSegment.release();
        }
    }

    @Override
    protected void drawTexture(int textureIndex) {
        // Slot 0 is bound before the early return, so an index of -1 still leaves slot 0 bound.
        // Otherwise the input, slot 1 and the given slot are mixed.
        bindFramebuffer(0);
        if (textureIndex == -1) return;
        this.channelMixFilter.setTextures(this.inputTexture, this.textures[1], this.textures[textureIndex], this.vertexBuffer, this.defaultTexCoordBuffer);
    }

    @Override
    public void setMagnifierVisible(boolean visible) {
        this.updateMagnifierLayout(visible);
    }

    @Override
    public void loadBitmap(Bitmap bitmap, boolean isOnlySet) {
        // Uses the base path when BeautyPrefs gives -1 or smoothing is off. On the effect path, a
        // null or recycled bitmap is ignored, and the bitmap itself is not read, because the pass
        // uses the buffers from setFaceAndImage.
        if (BeautyPrefs.getDefaultNoValue() == -1 || !smoothEnabled) {
            super.loadBitmap(bitmap, isOnlySet);
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {
                postTask(new RenderPassTask(this));
            }
        }
    }

    /**
     * Pixel buffers are built only when rgbaBuffer is still null and are sized from this bitmap,
     * so later calls keep them even if the size differs. The skin segmenter runs on every call on
     * the calling thread; only the texture creation is posted.
     */
    public void setFaceAndImage(FaceData faceData, Bitmap bitmap) {
        this.faceData = faceData;
        if (rgbaBuffer == null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int size = width * height;
            // Four bytes per pixel, so a 1000x800 bitmap needs 3,200,000 bytes; yuvBytes holds one
            // byte per pixel, 800,000 in that case.
            rgbaBuffer = ByteBuffer.allocateDirect(size * 4);

            bitmap.copyPixelsToBuffer(rgbaBuffer);

            yuvBytes = new byte[size];
            YuvUtils.b(rgbaBuffer, width * 4, yuvBytes, width, height);
            yPlaneBuffer = toDirectBuffer(yuvBytes);
        }
        photoSegment = SegmentDetectUtil.createSkinSegment();
        Bitmap skinMask = photoSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        photoSegment.release();
        photoSegment = null;

        postTask(() -> maskTextureId = TextureUtils.createTexture(skinMask, true));
    }

    public ByteBuffer toDirectBuffer(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.clear();
        buffer.put(data, 0, data.length);
        return buffer;
    }
}

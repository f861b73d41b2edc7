/*
 * Relights a still image through a native 3D light processor on the group's task queue. The
 * one-argument constructor queues a copy of the input texture into framebuffer 1. drawLight sets
 * up the processor the first time it succeeds, from a downscaled copy of the bitmap, a body
 * segmentation mask, the face data and textures[1] and textures[0]; after that it only updates the
 * light position and mix before drawing. setInput raises a flag while the base class takes the
 * input, so drawLight calls made then are dropped, and renderResult shows textures[0] over a light
 * gray clear color.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.Light3DJNIConfig;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.Light3DProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.norsato.materialmanager.SegmentDetectUtil;

import app.beauty.tune.LightController;
import app.config.BeautyPrefs;

import java.nio.FloatBuffer;

/**
 * 3D打燈渲染
 */

public class Light3DTuneGroup extends TextureTuneGroup {

    /**
     * Null until the first successful setup in drawLight, and set back to null after a failed one
     * so the next call tries again.
     */
    private Light3DProcessor light3DProcessor = null;
    /**
     * True only while setInput runs; volatile so drawLight, which reads it before posting work,
     * sees the change across threads.
     */
    private volatile boolean light3DRunning = false;

    public Light3DTuneGroup(Context context) {
        this(context, 2);
        // Only this constructor queues the input copy; the two-argument form leaves textures[1]
        // unfilled by this class.
        initLight3D();
    }

    public Light3DTuneGroup(Context context, int extraRenderSize) {
        super(context, extraRenderSize);
    }

    private void initLight3D() {
        queueTask(() -> {
            bindFramebuffer(1);
            renderer.drawTexture(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();
        });
    }

    /**
     * 执行打灯操作
     */
    public void drawLight(final NativeBitmap bitmap, final float lightPosX, final float lightPosY, final float mixParam, final FaceData faceData) {
        // Calls that arrive while setInput is running are dropped, not deferred.
        if (light3DRunning) {
            return;
        }

        postTask(() -> {
            //只有在初始化前才会执行初始化
            if (light3DProcessor == null) {
                final String relightMaterialPath = LightController.getModelDirectory() + "/MTLight3D";
                boolean download = BeautyPrefs.isRelightMaterialDownload(context);
                boolean fileExist = FileUtils.existsOnStorage(relightMaterialPath);
                boolean haveImage = bitmap != null && !bitmap.isRecycled();
                // Setup needs the downloaded-material flag, the material directory on storage and
                // a live bitmap; otherwise the task returns without drawing and tries again on the
                // next call.
                if (download && fileExist && haveImage) {
                    final int maxSize = 300;
                    boolean initSuccess = false;
                    NativeBitmap finalBitmap;
                    int ow = bitmap.getWidth();
                    int oh = bitmap.getHeight();
                    // Width is checked first: 1200x900 becomes 300x225, while 200x800 skips this
                    // branch and becomes 75x300 below.
                    if (ow > maxSize) {
                        finalBitmap = bitmap.scale(maxSize, (int) (bitmap.getHeight() * maxSize * 1F / bitmap.getWidth()));
                    } else if (oh > maxSize) {
                        finalBitmap = bitmap.scale((int) (bitmap.getWidth() * maxSize * 1F / bitmap.getHeight()), maxSize);
                    } else {
                        finalBitmap = bitmap;
                    }
                    Light3DJNIConfig.instance().ndkInit(BaseApplication.getApplication(), context.getCacheDir().getAbsolutePath());
                    light3DProcessor = Light3DProcessor.instance();
                    initSuccess = light3DProcessor.light3dInit();
                    if (initSuccess) {
                        initSuccess = light3DProcessor.light3dSetPath(relightMaterialPath, "relight_shaders");
                        if (initSuccess) {
                            final MTPhotoSegment photoSegment = SegmentDetectUtil.createBodySegment();
                            // The mask comes from the downscaled bitmap, and the segmenter is
                            // released right after its single run.
                            final Bitmap segmentBitmap = photoSegment.Run(finalBitmap.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
                            photoSegment.release();
                            initSuccess = light3DProcessor.light3dSetBodyMask(segmentBitmap);
                            if (initSuccess) {
                                initSuccess = light3DProcessor.light3dSetPicture(textures[1], textures[0], textureWidth, textureHeight, faceData.nativeInstance());
                            }
                            segmentBitmap.recycle();
                        }
                    }
                    // When no scaling was needed, finalBitmap is the caller's bitmap, so that
                    // bitmap is recycled here as well.
                    finalBitmap.recycle(); //释放资源
                    // Any failed step releases the native processor and clears the field, so a
                    // later call starts setup over.
                    if (!initSuccess) {
                        light3DProcessor.light3dRelease();
                        light3DProcessor = null;
                        return;
                    }
                    // Three fixed values are set once, right after setup; later calls don't change
                    // them.
                    light3DProcessor.light3dChangeNumber(0.6f, 0.7f, 0.55f);
                } else {
                    return;
                }
            }
            // Runs on every call once setup has succeeded, including the first.
            light3DProcessor.light3dChangeLightPos(lightPosX, lightPosY);
            light3DProcessor.light3dChangeMixParam(mixParam);
            light3DProcessor.light3dDrawLight();
        });

    }

    @Override
    public void release() {
        super.release();
        if (light3DProcessor != null) {
            light3DProcessor.light3dRelease();
        }
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // Brackets the base input handling so drawLight ignores requests during it; the flag is
        // not reset if super.setInput throws.
        light3DRunning = true;
        super.setInput(texture, vertexBuffer, texCoordBuffer);
        light3DRunning = false;
    }

    @Override
    protected void renderResult() {
        bindScreen();
        // Sets only the clear value, an opaque light gray; this call does not clear anything
        // itself.
        GLES20.glClearColor(0.95294F, 0.95294F, 0.95294F, 1.0F);
        super.renderResult();
    }
}

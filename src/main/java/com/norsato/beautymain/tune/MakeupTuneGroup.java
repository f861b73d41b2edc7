/*
 * Applies AR makeup, a LUT filter and optional blur and color-blend passes to a still image on the
 * group's GL task queue. Most public setters post lambdas or helper tasks through postTask, so
 * renderer changes run in order on the GL thread; a few (flip, preview rect, face data, material
 * paths) write their state directly. renderChain ping-pongs between textures[1] and textures[2]
 * with their framebuffers, and applyMakeupGroups renders the other faces the same way and copies
 * the outcome into textures[3]. setInput also counts frames and reports a per-second count to an
 * optional listener.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.norsato.beautymain.data.MultiFaceData;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.face.Face3DReconstructor;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.ArRenderer;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.mtobjdetect.MTAnimalData;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.render.MTBlurAlongRender;
import com.renvozo.render.ColorRender;
import com.renvozo.render.FilterRender;

import app.beauty.detect.ThingsDetector;
import app.beauty.tune.ArStateCallback;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class MakeupTuneGroup extends TextureTuneGroup {
    /**
     * Set only while the base class takes the input; exposed through isRendering.
     */
    private volatile boolean rendering = false;
    /**
     * Frames since the last FPS report; lastFpsTime stays 0 until the first setInput.
     */
    private int frameCount = 0;
    private long lastFpsTime = 0;
    /**
     * Chooses the pass order in renderChain: true runs LUT, blur and blend before makeup, false
     * runs makeup first.
     */
    private boolean flipEnabled = false;

    protected MTBlurAlongRender blurRender;
    ArRenderer makeupRender;
    private ArStateCallback fpsListener;
    FilterRender lutRender;
    protected MatrixGlFilter filterRender;
    protected ColorRender blendRender;

    /**
     * Stays -1 until applyMakeupGroups renders at least one face, after which it holds
     * textures[3].
     */
    int resultTexture = -1;
    Rect fullRect;
    Rect previewRect;

    FaceData faceData;
    byte[] faceDataBytes;
    ArrayList<MTFaceFeature> faceFeatures;
    /**
     * One shared task instance is posted again by each requestDraw call.
     */
    private Runnable drawTask = new ArEffectRenderTask(this);
    ThingsDetector imageCache = new ThingsDetector();
    MTAnimalData animalData;
    int outputTexture, inputTexture2;

    public void requestDraw() {
        postTask(drawTask);
    }

    public MakeupTuneGroup(Context context) {
        // This class uses textures[1] and textures[2] as the ping-pong pair and textures[3] for
        // the multi-face result, so four render targets are requested.
        super(context, 4);

        filterRender = new MatrixGlFilter(context, android.support.v7.appcompat.R.string.abc_action_mode_done, android.support.v7.appcompat.R.string.abc_action_menu_overflow_description);
        addGroup(filterRender);

        lutRender = new FilterRender();
        makeupRender = new ArRenderer(context);
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // rendering brackets only the base call; the FPS bookkeeping below runs after it is
        // cleared.
        rendering = true;
        super.setInput(texture, vertexBuffer, texCoordBuffer);
        rendering = false;
        // A report needs the legacy-feature check to pass, more than 1000 ms since lastFpsTime,
        // and a listener; for example, 30 calls over 1.2 s report 30. Without a listener the count
        // keeps growing and the window is never reset.
        frameCount++;
        if (lastFpsTime == 0) {
            lastFpsTime = System.currentTimeMillis();
        }
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            long now = System.currentTimeMillis();
            if (now - lastFpsTime > 1000) {
                if (fpsListener != null) {
                    fpsListener.onProgressUpdate(frameCount);
                    frameCount = 0;
                    lastFpsTime = System.currentTimeMillis();
                }
            }
        }
    }

    public void applyMakeupGroups(int id, MultiFaceData data, SparseArray<HashMap<Integer, MakeupParam>> params) {
        // 绘制多人脸彩妆
        if (data == null || params == null) {
            return;
        }

        postTask(() -> {
            // Starts from a fresh copy of the input in textures[1], which the first rendered face
            // reads.
            bindFramebuffer(1);
            renderer.drawTexture(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();

            int input = 0;
            // True when the previous face's output landed in textures[2], so the next face reads
            // textures[2] and writes textures[1]; for example, face A renders 1 to 2, then face B
            // renders 2 to 1.
            boolean double2 = false;

            for (int i = 0; i < params.size(); i++) {
                int key = params.keyAt(i);
                // The face given by id is skipped here; its params are put back on the renderer
                // after the loop.
                if (key == id) {
                    continue;
                }
                makeupRender.clearMakeup();

                HashMap<Integer, MakeupParam> temp = params.valueAt(i);
                // Removes key 14 from the caller's own map, so the entry is gone for later calls
                // too.
                temp.remove(14);

                // A face left with no params renders nothing and changes neither input nor
                // double2.
                if (temp.size() < 1) {
                    continue;
                }

                // Display rects are set only when either stored rect is missing or has a
                // non-positive right or bottom edge.
                if (!isValidRect(previewRect) || !isValidRect(fullRect)) {
                    makeupRender.setDisplayRects(getViewRect(), getFullRect());
                }
                makeupRender.setTextureSize(this.textureWidth, this.textureHeight);
                makeupRender.setRenderMode(1);
                makeupRender.setImageMode(true);
                makeupRender.setAspectRatio(getRatioParam());
                makeupRender.setImageData(faceDataBytes, this.textureWidth, this.textureHeight, this.textureWidth, 1);

                makeupRender.setFaceData(data.getFace(key), this.textureWidth, this.textureHeight);

                makeupRender.prepareFrame();
                makeupRender.setMakeupParams(temp);

                input = makeupRender.render(double2 ? textures[2] : textures[1], double2 ? textures[1] : textures[2],
                        textureWidth, textureHeight, double2 ? framebuffers[2] : framebuffers[1], double2 ? framebuffers[1] : framebuffers[2]);

                // Comparing with textures[2] shows where this face's output went, which keeps the
                // ping-pong in step.
                double2 = input == textures[2];
            }
            // input stays 0 when every face was skipped, which leaves resultTexture unchanged.
            if (input != 0) {
                bindFramebuffer(3);
                renderer.drawTexture(input, vertexBuffer, defaultTexCoordBuffer, true);
                bindScreen();
                resultTexture = textures[3];
            }
            makeupRender.clearMakeup();
            // Puts back the makeup for face id, so the next regular draw uses it instead of the
            // last looped face's params.
            makeupRender.setMakeupParams(params.get(id));
        });

    }

    /**
     * Returns the texture that holds the final output. Both orders start by reading textures[1].
     * Each pass reads whichever of textures[1] and textures[2] holds the previous output and
     * writes the other, so the input == textures[1] checks set the direction. Blur and blend run
     * only once setBlurEnabled or setBlendEnabled has created them.
     */
    protected int renderChain() {
        int sourceInput = textures[1];
        int input = 0;
        // Flip order: LUT, then blur, then blend, with makeup last.
        if (flipEnabled) {
            input = lutRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
            if (blurRender != null) {
                if (input == textures[1]) {
                    input = blurRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
                } else {
                    input = blurRender.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
                }
            }
            if (blendRender != null) {
                if (input == textures[1]) {
                    input = blendRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
                } else {
                    input = blendRender.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
                }
            }
            if (input == textures[1]) {
                input = makeupRender.render(textures[1], textures[2], textureWidth, textureHeight, framebuffers[1], framebuffers[2]);
            } else {
                input = makeupRender.render(textures[2], textures[1], textureWidth, textureHeight, framebuffers[2], framebuffers[1]);
            }
        } else {
            // Default order: makeup first, then LUT, blur and blend.
            input = makeupRender.render(textures[1], textures[2], textureWidth, textureHeight, framebuffers[1], framebuffers[2]);
            if (input == textures[1]) {
                input = lutRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
            } else {
                input = lutRender.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
            }
            if (blurRender != null) {
                if (input == textures[1]) {
                    input = blurRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
                } else {
                    input = blurRender.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
                }
            }
            if (blendRender != null) {
                if (input == textures[1]) {
                    input = blendRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
                } else {
                    input = blendRender.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
                }
            }
        }
        return input;
    }

    public void detectFace(NativeBitmap nativeBitmap) {
        // Runs on the fast executor, not on the GL task queue.
        TaskExecutor.executeFast(new BitmapProcessTask(this, "ArFaceDetect", nativeBitmap));
    }

    @Override
    public void release() {
        // Each renderer is released only if present. A texture is deleted only when its id is
        // non-zero, and the id is then zeroed so a second release skips it.
        super.release();
        if (makeupRender != null) {
            makeupRender.release();
        }
        if (lutRender != null) {
            lutRender.exitRender();
        }
        if (blendRender != null) {
            blendRender.exitRender();
        }
        if (blurRender != null) {
            blurRender.exitRender();
        }
        if (outputTexture != 0) {
            int[] t = {outputTexture};
            GLES20.glDeleteTextures(1, t, 0);
            outputTexture = 0;
        }
        if (inputTexture2 != 0) {
            int[] t = {inputTexture2};
            GLES20.glDeleteTextures(1, t, 0);
            inputTexture2 = 0;
        }
        // imageCache becomes null, which also makes setSegmentBitmap do nothing after release.
        if (imageCache != null) {
            imageCache.release();
            imageCache = null;
        }
        animalData = null;
    }

    @Override
    protected void createProgram() {
        // Makeup setup needs the program made by the base class, and the display rects use the
        // texture size current at this point.
        super.createProgram();
        makeupRender.setContext(context);
        makeupRender.setActive(true);
        makeupRender.setDisplayRects(getViewRect(), getFullRect());
        makeupRender.prepare();
        // Clears the face data held by the shared reconstructor singleton.
        Face3DReconstructor.getInstance().resetFaceData();
    }

    public void setFilterStrength(float strength, boolean flip) {
        postTask(() -> {
            // flip selects the effect alpha, otherwise the filter alpha; applyFilter later resets
            // the filter alpha to 1.
            if (flip) {
                lutRender.setEffectAlpha(strength);
            } else {
                lutRender.setFilterAlpha(strength);
            }
        });
    }

    public void setBlendEnabled(boolean flag) {
        postTask(() -> {
            // Created lazily on the GL thread; from then on renderChain runs it on every pass, and
            // setEnabled passes the flag on.
            if (blendRender == null) {
                blendRender = new ColorRender();
                blendRender.initRender();
            }
            blendRender.setEnabled(flag);
        });
    }

    public void setFlipEnabled(boolean flag) {
        // Written directly rather than posted; renderChain reads it on its next run.
        flipEnabled = flag;
    }

    public void setBlurEnabled(boolean flag) {
        postTask(() -> {
            // Face data is converted only when the blur render is first created, so later
            // setFaceData calls don't reach it.
            if (blurRender == null) {
                blurRender = new MTBlurAlongRender();
                blurRender.initRender();
                blurRender.setBlurAlongType(MTBlurAlongRender.BlurAlongType.Blur_Custom, 0);
                MTFilterFaceDataJNI facedata = FilterFaceDataConverter.toFilterFaceData(faceData);
                blurRender.setFaceData(facedata);
            }

            blurRender.setEnabled(flag);
        });
    }

    public void setSourceBitmap(NativeBitmap bitmap) {
        postTask(new SkinMaskTask(this, bitmap));
    }

    public void setMaskBitmap(NativeBitmap bitmap) {
        postTask(new BodyTextureTask(this, bitmap));
    }

    public void setFpsListener(ArStateCallback callback) {
        this.fpsListener = callback;
    }

    public boolean onTouch(MotionEvent event) {
        if (makeupRender != null) {
            return makeupRender.onTouch(event);
        }
        // The event counts as handled when there is no makeup renderer.
        return true;
    }

    /**
     * This and the two path setters below call the renderer directly, not through postTask.
     */
    public void setMaterialPath(String path) {
        if (makeupRender != null) {
            makeupRender.setMaterialPath(path);
        }
    }

    public void setMaterialPaths(String manual, String blushPan) {
        if (makeupRender != null) {
            makeupRender.setMaterialPaths(manual, blushPan);
        }
    }

    public void setResourcePaths(String resourcePath, String configPath) {
        if (makeupRender != null) {
            makeupRender.setResourcePaths(resourcePath, configPath);
        }
    }

    public void setStrength(float strength) {
        // The strength setters are posted so they apply on the GL thread, in order with the draws.
        postTask(() -> makeupRender.setStrength(strength));
    }

    public void setPartStrength(int part, float strength) {
        postTask(() -> makeupRender.setPartStrength(part, strength));
    }

    public void setGlobalStrength(float strength) {
        postTask(() -> makeupRender.setGlobalStrength(strength));
    }

    final Rect getFullRect() {
        // Resized to the current texture size on every call, reusing one Rect object.
        if (fullRect == null) {
            fullRect = new Rect(0, 0, textureWidth, textureHeight);
        }
        fullRect.set(0, 0, textureWidth, textureHeight);
        return fullRect;
    }

    final Rect getPreviewRect() {
        return getViewRect();
    }

    private Rect getViewRect() {
        // Created once from the texture size and never resized; a rect passed to setPreviewRect is
        // returned as it is.
        if (previewRect == null) {
            previewRect = new Rect(0, 0, textureWidth, textureHeight);
        }
        return previewRect;
    }

    // 按纹理宽高匹配预设的画面比例，无匹配时为 0:0
    final MTCamera.AspectRatio getRatioParam() {
        MTCamera.AspectRatio r = new MTCamera.AspectRatio(0, 0);
        if (textureWidth != 0 && textureHeight != 0) {
            // Dividing both sides by the gcd cancels out, so ratio is just width over height. For
            // example, 1080x1440 gives 0.75, which matches 3:4, and 1080x1920 gives 0.5625, which
            // matches 9:16.
            int de = MathUtils.gcd(textureWidth, textureHeight);
            float ratio = (float) textureWidth / (float) de * 1.0F / ((float) textureHeight / (float) de);
            if (Math.abs(ratio - .75F) < 0.05D) {
                r = new MTCamera.AspectRatio(3, 4);
            } else if (Math.abs(ratio - 4F / 3F) < 0.05D) {
                r = new MTCamera.AspectRatio(4, 3);
            } else if (Math.abs(ratio - 16F / 9F) < 0.05D) {
                r = new MTCamera.AspectRatio(16, 9);
            } else if (Math.abs(ratio - 9F / 16F) < 0.05D) {
                r = new MTCamera.AspectRatio(9, 16);
            }
        }
        return r;
    }

    public void setPreviewRect(Rect previewRect) {
        this.previewRect = previewRect;
    }

    public void releaseRender() {
        if (makeupRender != null) {
            makeupRender.releaseRender();
        }
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public void setFaceData(FaceData faceData, byte[] faceDataBytes) {
        this.faceData = faceData;
        this.faceDataBytes = faceDataBytes;
    }

    public void setSegmentBitmap(Bitmap bitmap) {
        // Ignored once animal data is present, or after release has cleared imageCache.
        if (animalData != null || imageCache == null) {
            return;
        }
        postTask(new PhotoSegmentTask(this, bitmap));
    }

    public void applyMakeup(HashMap<Integer, MakeupParam> params, FilterSelector.FilterConfig filter, int material, String blushPanStyle,
                            boolean isSupportLipLutPan, float lipLutPanAlpha, float intensity, CameraContract.ArViewContract.ArViewListener listener) {
        postTask(() -> {
            // Material type and face data are set before applyMakeup, and the filter is applied
            // last in the same task.
            makeupRender.setMaterialType(material);
            makeupRender.setFaceData(faceData, textureWidth, textureHeight);
            makeupRender.applyMakeup(params, material, blushPanStyle, isSupportLipLutPan, lipLutPanAlpha, intensity, listener);
            applyFilter(filter);
        });
    }

    public void setFaceBitmap(NativeBitmap bitmap) {
        postTask(new ImageApplyTask(this, bitmap));
    }


    private void applyFilter(FilterSelector.FilterConfig config) {
        // A null config or filter id 0 clears the LUT; otherwise the filter is parsed and its
        // alpha is reset to full, overriding an earlier setFilterStrength.
        if (config == null || config.getFilterId() == 0) {
            lutRender.setFilterData(null);
        } else {
            FilterData filter = FilterDataHelper.parserFilterData(config.getDirPath(), config.getConfigPath(), config.getFilterId(), 0);
            lutRender.setFilterData(filter);
            lutRender.setFilterAlpha(1.0f);
        }
    }

    public boolean isRendering() {
        return rendering;
    }

    boolean isValidRect(Rect rect) {
        // Only the right and bottom edges are checked; left and top can hold any value.
        return rect != null && rect.right > 0 && rect.bottom > 0;
    }

    @Override
    protected void renderResult() {
        bindScreen();
        // Sets only the clear value, light gray with alpha also 0.95294.
        GLES20.glClearColor(0.95294F, 0.95294F, 0.95294F, 0.95294F);
        super.renderResult();
    }

}

/*
 * Runs a face-aware blur as one texture stage. onInit creates and sets up an MTBlurAlongRender,
 * camera switches and face callbacks are forwarded to it, and BlurRenderCallback either renders
 * through it or passes the source texture on. The base enabled flag decides both whether face
 * detection is requested and whether rendering happens.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.consumer.TextureEffects;
import com.renvozo.library.g.a.f.RenderEngineHolder;
import com.renvozo.render.MTBlurAlongRender;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;

public class BlurRenderer extends BaseRenderer {

    /**
     * Null until onInit; every use checks it first.
     */
    @Nullable
    private MTBlurAlongRender blurRender;
    private final BlurRenderCallback renderCallback = new BlurRenderCallback();

    /**
     * Reused on every face callback: filled in place, then handed to the blur renderer.
     */
    private MTFilterFaceDataJNI faceDataJni = new MTFilterFaceDataJNI();

    @Override
    public void onCameraSwitch(boolean isFront) {
        super.onCameraSwitch(isFront);
        if (blurRender != null) {
            blurRender.a(isFront);
        }
    }

    /**
     * Setup runs in this fixed order, and the final call receives isActive() as it stands at init.
     */
    @Override
    public void onInit() {
        super.onInit();
        blurRender = new MTBlurAlongRender();
        blurRender.a();
        blurRender.a(MTBlurAlongRender.BlurAlongType.Blur_Custom, 0);
        blurRender.a(isActive());
    }

    @Override
    public boolean isNeedFaceDetector() {
        // Face detection is requested exactly while the pass is enabled.
        return enabled;
    }

    /**
     * Private; built through BlurRendererBuilder, whose enabled flag defaults to false.
     */
    private BlurRenderer(@NonNull BlurRendererBuilder builder) {
        super(builder.context, builder.renderConfig, builder.enabled);
    }

    @Override
    public void onFaceData(MTFaceData faceData) {
        super.onFaceData(faceData);

        // Null face data, or a call before onInit, leaves the previously set faces in place.
        if (blurRender != null && faceData != null) {
            FilterFaceDataConverter.fillFilterFaceData(faceData.getFaceFeautures(), this.faceDataJni,
                    faceData.getDetectWidth(), faceData.getDetectHeight(), false);
            blurRender.setFaceData(faceDataJni);
        }
    }

    @Override
    public TextureEffects.b_3 getRenderer() {
        return renderCallback;
    }

    /**
     * isEnabled is always true, so this pass stays in the chain. When disabled, the render call
     * returns srcTexture untouched instead.
     */
    public class BlurRenderCallback implements TextureEffects.b_3 {
        @Override
        public int a(int srcTexture, int srcFbo, int dstTexture, int dstFbo, int width, int height) {
            if (blurRender == null || !enabled) {
                return srcTexture;
            }
            return blurRender.renderToTexture(srcTexture, dstTexture,
                    srcFbo, dstFbo, width, height);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public String b() {
            return "MTBlurRenderer";
        }

        @Override
        public String c() {
            return "MTBlurRenderer";
        }

        @Override
        public String toString() {
            return "MTBlurRenderer";
        }
    }


    /**
     * Collects the context, the render engine holder and the initial enabled flag for the base
     * constructor.
     */
    public static class BlurRendererBuilder {
        private boolean enabled = false;
        private Context context;
        private RenderEngineHolder renderConfig;

        public BlurRendererBuilder(Context context, RenderEngineHolder renderConfig) {
            this.context = context;
            this.renderConfig = renderConfig;
        }

        public BlurRenderer build() {
            return new BlurRenderer(this);
        }

        public BlurRendererBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

}

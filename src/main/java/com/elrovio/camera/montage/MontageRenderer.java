package com.elrovio.camera.montage;

import android.app.Activity;

import com.elrovio.camera.render.BaseRenderer;
import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

/**
 * The montage (dress-up) preview renderer: the montage is drawn by the native render engine
 * into an output texture that the montage preview window shows (o() gives it, 0 for none);
 * p() releases it.
 */
public class MontageRenderer extends BaseRenderer {
    private final TextureEffectChain.b_3 effect = new TextureEffectChain.b_3() {
        @Override
        public int a(int srcTexture, int srcFbo, int dstTexture, int dstFbo, int width, int height) {
            outputTexture = srcTexture;
            return srcTexture;
        }

        @Override
        public boolean isEnabled() {
            return MontageRenderer.this.isEnabled();
        }

        @Override
        public String b() {
            return "montage";
        }
    };
    private volatile int outputTexture;

    public MontageRenderer(Activity activity, RenderEngineHolder engine, boolean enabled) {
        super(activity, engine, enabled);
    }

    @Override
    public TextureEffectChain.b_3 getRenderer() {
        return effect;
    }

    /** The texture of the last rendered frame, 0 before the first one. */
    public int o() {
        return outputTexture;
    }

    /** Forgets the output texture (the preview window goes away). */
    public void p() {
        outputTexture = 0;
    }
}

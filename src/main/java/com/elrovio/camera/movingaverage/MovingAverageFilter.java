package com.elrovio.camera.movingaverage;

import android.app.Activity;

import com.elrovio.camera.render.BaseRenderer;
import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

/**
 * The filter stage of the "moving average" mode, fed by the mode's tracker; the drawing is done
 * by the native render engine.
 */
public class MovingAverageFilter extends BaseRenderer {
    private final TextureEffectChain.b_3 effect = new TextureEffectChain.b_3() {
        @Override
        public int a(int srcTexture, int srcFbo, int dstTexture, int dstFbo, int width, int height) {
            return srcTexture;
        }

        @Override
        public boolean isEnabled() {
            return MovingAverageFilter.this.isEnabled() && tracker != null;
        }

        @Override
        public String b() {
            return "moving_average";
        }
    };
    private MovingAverageTracker tracker;

    public MovingAverageFilter(Activity activity, RenderEngineHolder engine, boolean enabled) {
        super(activity, engine, enabled);
    }

    public void setTracker(MovingAverageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public TextureEffectChain.b_3 getRenderer() {
        return effect;
    }
}

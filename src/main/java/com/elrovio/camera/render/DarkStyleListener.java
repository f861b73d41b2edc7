package com.elrovio.camera.render;

import android.app.Activity;

import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

/**
 * The dark-corner (vignette) renderer of the camera preview: the filter renderer tells it the
 * current filter's dark style (0 or none turns it off); the camera can hide it. The drawing is
 * done by the native render engine.
 */
public class DarkStyleListener extends BaseRenderer {

    /** Builds the renderer for an activity and render engine. */
    public static class Builder {
        private final Activity activity;
        private final RenderEngineHolder engine;
        private boolean enabled;

        public Builder(Activity activity, RenderEngineHolder engine) {
            this.activity = activity;
            this.engine = engine;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DarkStyleListener build() {
            return new DarkStyleListener(activity, engine, enabled);
        }
    }

    private final PassThroughEffect effect = new PassThroughEffect(this, "dark_style");
    private int darkStyle;
    private boolean shown = true;

    DarkStyleListener(Activity activity, RenderEngineHolder engine, boolean enabled) {
        super(activity, engine, enabled);
    }

    @Override
    public TextureEffectChain.b_3 getRenderer() {
        return effect;
    }

    /** The filter's dark style as a number (0: none). */
    public void onDarkStyleChanged(int style) {
        darkStyle = style;
        setEnabled(shown && style != 0);
    }

    /** The filter's dark style as text (null or empty: none). */
    public void onDarkStyleChanged(String style) {
        int value = 0;
        if (style != null && !style.isEmpty()) {
            try {
                value = Integer.parseInt(style.trim());
            } catch (NumberFormatException e) {
                value = 1;
            }
        }
        onDarkStyleChanged(value);
    }

    public void setVisible(boolean visible) {
        this.shown = visible;
        setEnabled(visible && darkStyle != 0);
    }

    public int getDarkStyle() {
        return darkStyle;
    }
}

package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

/**
 * A lookup-table filter whose table is the first skin lookup asset and whose shader takes its
 * levels as float uniforms: degree, detail and global (the tune chain), contrast, brightness and
 * saturation (the scrawl tune view).
 */
public class LookupTuneGroup extends LookupFilter {

    /**
     * The array order fixes the indexes of values and of the setters: 0 degree through 5
     * saturation.
     */
    private static final String[] LEVELS = {"degree", "detail", "global", "contrast", "brightness", "saturation"};
    private final float[] values = new float[LEVELS.length];
    private final int[] locations = new int[LEVELS.length];

    public LookupTuneGroup(Context context) {
        super(context);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        for (int i = 0; i < LEVELS.length; i++) {
            // Locations are looked up once per program. A level the shader lacks gets -1 and is
            // then never sent.
            locations[i] = GLES20.glGetUniformLocation(programHandle, LEVELS[i]);
        }
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        for (int i = 0; i < LEVELS.length; i++) {
            if (locations[i] >= 0) {
                // The levels are uploaded on every bind, so a change takes effect on the next draw
                // without a reload.
                GLES20.glUniform1f(locations[i], values[i]);
            }
        }
    }

    public void loadLookup(Context context) {
        loadLookup(context, 0);
    }

    public void reloadTexture(Context context) {
        loadLookup(context);
    }

    /**
     * Every level starts at 0 until it is set.
     */
    public void setDegreeLevel(float level) { values[0] = level; }

    public void setDetailLevel(float level) { values[1] = level; }

    public void setGlobalLevel(float level) { values[2] = level; }

    /** Contrast level. */
    public void setBrushSize(float level) { values[3] = level; }

    /** Brightness level. */
    public void applyZoom(float level) { values[4] = level; }

    /** Saturation level. */
    public void setZoomScale(float level) { values[5] = level; }
}

/*
 * Blends an original texture and an effect texture in a shader, weighted by a progress uniform
 * that starts at 1.0. createProgram looks up the three uniform locations, and drawMix stores the
 * two texture ids and calls drawFrame. bindTextures binds the original to unit 0 and the effect to
 * unit 1, then uploads progress.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class ProgressMixTuneGroup extends GLFilter {

    private int originalTexture;
    private int effectiveTexture;
    private int originalTextureLoc;
    private int effectiveTextureLoc;
    private float progress;
    private int progressLoc;

    public ProgressMixTuneGroup(Context context) {
        super(context, "common_v", "progress_mix_f");
        progress = 1.0f;
    }

    /**
     * Only stored here; the value reaches the shader on the next bindTextures.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void bindTextures() {
        super.bindTextures();
        // A texture id of -1 leaves that unit unbound and its sampler uniform unset.
        if (originalTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture);
            GLES20.glUniform1i(originalTextureLoc, 0);
        }
        if (effectiveTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, effectiveTexture);
            GLES20.glUniform1i(effectiveTextureLoc, 1);
        }
        GLES20.glUniform1f(progressLoc, progress);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        originalTextureLoc = GLES20.glGetUniformLocation(programHandle, "originalTexture");
        effectiveTextureLoc = GLES20.glGetUniformLocation(programHandle, "effectiveTexture");
        progressLoc = GLES20.glGetUniformLocation(programHandle, "progress");
    }

    public void drawMix(int originalTexture, int effectiveTexture, FloatBuffer verticesBuffer, FloatBuffer texturesBuffer) {
        this.originalTexture = originalTexture;
        this.effectiveTexture = effectiveTexture;
        super.drawFrame(verticesBuffer, texturesBuffer);
    }
}

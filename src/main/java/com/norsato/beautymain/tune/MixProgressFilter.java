/*
 * Feeds two textures and a float to the mix_progress_f shader: the original on unit 0, the effect
 * on unit 1, and mixProgress as the uniform named alpha. setTextures and setMixProgress only store
 * values. bindUniforms pushes them on every draw, after the base class has bound its own uniforms.
 */
package com.norsato.beautymain.tune;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;

import android.content.Context;

import java.nio.FloatBuffer;

public class MixProgressFilter extends GLFilter {

    /**
     * Defaults to 0 until setMixProgress is called, and it is sent on every bind whichever
     * textures are present.
     */
    private float mixProgress;
    private int originalTextureLocation;
    private int effectiveTextureLocation;

    private int mixProgressLocation;

    private int originalTexture;
    private int effectiveTexture;

    public MixProgressFilter(Context context) {
        super(context, "common_v", "mix_progress_f");
    }

    public void setMixProgress(float mixProgress) {
        this.mixProgress = mixProgress;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // A texture id of -1 leaves its unit untouched, while the float below is set in either
        // case.
        if (originalTexture != -1) {
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_2D, originalTexture);
            glUniform1i(originalTextureLocation, 0);
        }
        if (effectiveTexture != -1) {
            glActiveTexture(GL_TEXTURE1);
            glBindTexture(GL_TEXTURE_2D, effectiveTexture);
            glUniform1i(effectiveTextureLocation, 1);
        }
        glUniform1f(mixProgressLocation, mixProgress);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        originalTextureLocation = glGetUniformLocation(programHandle, "originalTexture");
        effectiveTextureLocation = glGetUniformLocation(programHandle, "effectiveTexture");
        // The field mixProgress maps to the shader uniform alpha; if either name changes,
        // glGetUniformLocation returns -1 and GL silently ignores the value.
        mixProgressLocation = glGetUniformLocation(programHandle, "alpha");
    }

    public void setTextures(int originalTexture, int effectiveTexture,
            FloatBuffer vertexBuffer, FloatBuffer mvpMatrixBuffer) {
        this.originalTexture = originalTexture;
        this.effectiveTexture = effectiveTexture;
        super.setAttribBuffers(vertexBuffer, mvpMatrixBuffer);
    }
}

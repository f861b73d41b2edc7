/*
 * Feeds three textures and a float to the progress_mix_channel_f shader: the original, effect and
 * alpha-channel textures on units 0, 1 and 2, and progress as the uniform named progress.
 * setTextures and setProgress only store values. createProgram resolves the four uniform locations
 * once the base program exists, and bindUniforms pushes them on every draw.
 */
package com.norsato.beautymain.tune;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE2;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;

import android.content.Context;

import java.nio.FloatBuffer;

public class ProgressMixFilter extends GLFilter {

    /**
     * Starts at 1.0, unlike MixProgressFilter's 0, so a filter drawn before setProgress is called
     * sends 1.0.
     */
    private float progress = 1.0f;
    private int originalTextureLocation;
    private int effectiveTextureLocation;
    private int alphaTextureLocation;

    private int progressLocation;

    private int originalTexture;
    private int effectiveTexture;
    private int alphaTexture;

    public ProgressMixFilter(Context context) {
        super(context, "common_v", "progress_mix_channel_f");
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Units follow the fixed order 0, 1, 2; a -1 id skips its bind, and that sampler uniform
        // keeps whatever value it last held in the program.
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
        if (alphaTexture != -1) {
            glActiveTexture(GL_TEXTURE2);
            glBindTexture(GL_TEXTURE_2D, alphaTexture);
            glUniform1i(alphaTextureLocation, 2);
        }
        // progress is sent on every bind, whichever textures were skipped above.
        glUniform1f(progressLocation, progress);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        originalTextureLocation = glGetUniformLocation(programHandle, "originalTexture");
        effectiveTextureLocation = glGetUniformLocation(programHandle, "effectiveTexture");
        // The third sampler is named alphaChannel in the shader, the same name ChannelMixFilter
        // looks up.
        alphaTextureLocation = glGetUniformLocation(programHandle, "alphaChannel");
        progressLocation = glGetUniformLocation(programHandle, "progress");
    }

    public void setTextures(int originalTexture, int effectiveTexture, int alphaTexture,
            FloatBuffer vertexBuffer, FloatBuffer mvpMatrixBuffer) {
        this.originalTexture = originalTexture;
        this.effectiveTexture = effectiveTexture;
        this.alphaTexture = alphaTexture;
        super.setAttribBuffers(vertexBuffer, mvpMatrixBuffer);
    }
}

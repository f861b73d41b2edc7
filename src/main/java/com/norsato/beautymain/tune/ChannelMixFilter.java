/*
 * Feeds three textures to the channel_mix_f fragment shader: an original on unit 0, an effect on
 * unit 1 and an alpha-channel texture on unit 2. setTextures only stores the ids and attribute
 * buffers. createProgram looks up the three sampler uniforms after the base program is built, and
 * bindUniforms binds each stored texture to its unit on every draw.
 */
package com.norsato.beautymain.tune;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE2;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;

import android.content.Context;

import java.nio.FloatBuffer;

public class ChannelMixFilter extends GLFilter {

    /**
     * Sampler uniform locations, valid only after createProgram has run.
     */
    private int originalTextureLocation;
    private int effectiveTextureLocation;
    private int alphaTextureLocation;

    /**
     * Texture ids set through setTextures; a value of -1 marks a texture as absent.
     */
    private int originalTexture;
    private int effectiveTexture;
    private int alphaTexture;

    public ChannelMixFilter(Context context) {
        super(context, "common_v", "channel_mix_f");
    }

    public void setTextures(int originalTexture, int effectiveTexture, int alphaTexture,
            FloatBuffer vertexBuffer, FloatBuffer mvpMatrixBuffer) {
        this.originalTexture = originalTexture;
        this.effectiveTexture = effectiveTexture;
        this.alphaTexture = alphaTexture;
        super.setAttribBuffers(vertexBuffer, mvpMatrixBuffer);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Each unit is bound only when its id is not -1; otherwise the unit keeps whatever texture
        // was last bound to it.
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
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        // Locations must be fetched after super.createProgram() has set programHandle; the shader
        // names the third sampler alphaChannel, not alphaTexture.
        originalTextureLocation = glGetUniformLocation(programHandle, "originalTexture");
        effectiveTextureLocation = glGetUniformLocation(programHandle, "effectiveTexture");
        alphaTextureLocation = glGetUniformLocation(programHandle, "alphaChannel");
    }
}

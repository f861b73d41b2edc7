/*
 * Runs the highlight fragment shader with the input image on texture unit 0, a dodge lookup on
 * unit 1 and a degree uniform. setInput records the input and draws at once. The lookup is swapped
 * through HighlightLookupLoader on the draw queue, and release deletes the current lookup id.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class HighlightDodgeProgram
        extends GLFilter {
    private int inputTextureId;
    /**
     * Package-visible so HighlightLookupLoader can replace it; binding is skipped while it is -1.
     */
    int dodgeTextureId;
    private int inputLocation;
    private int dodgeLocation;
    private int degreeLocation;
    /**
     * Sent unclamped as highDegree on every draw; starts at 0.
     */
    private float degree = 0.0F;

    public HighlightDodgeProgram(Context resources) {
        super(resources, "common_v", "high_light_f");
    }

    @Override
    public void release() {
        super.release();
        TextureUtils.deleteTexture(this.dodgeTextureId);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // 33984 is GL_TEXTURE0 and 3553 is GL_TEXTURE_2D; the index passed to glUniform1i must
        // match the active unit, here 0 for the input and 1 for the lookup.
        if (this.inputTextureId != -1) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.inputTextureId);
            GLES20.glUniform1i(this.inputLocation, 0);
        }
        if (this.dodgeTextureId != -1) {
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, this.dodgeTextureId);
            GLES20.glUniform1i(this.dodgeLocation, 1);
        }
        GLES20.glUniform1f(this.degreeLocation, this.degree);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        this.inputLocation = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture");
        this.dodgeLocation = GLES20.glGetUniformLocation(this.programHandle, "highlightDodgeTexture");
        this.degreeLocation = GLES20.glGetUniformLocation(this.programHandle, "highDegree");
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        this.inputTextureId = texture;
        super.draw(vertexBuffer, texCoordBuffer);
    }

    public void loadDodgeLut(Context context) {
        runOnDraw(new HighlightLookupLoader(this, context));
    }
}

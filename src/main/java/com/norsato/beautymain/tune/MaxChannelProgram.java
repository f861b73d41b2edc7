/*
 * Runs a fragment shader that compares two channel textures, the current one on unit 0 and the
 * previous one on unit 1, against a maxValue threshold. setTextures records both ids and draws at
 * once, so the threshold must be chosen before that call.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class MaxChannelProgram
        extends GLFilter {
    private int curTexture;
    private int preTexture;
    private int curChannelLocation;
    private int preChannelLocation;
    private int maxValueLocation;
    private static final float LEVEL_LOW = 0.5F;
    private static final float LEVEL_MID = 0.8F;
    private static final float LEVEL_HIGH = 1.0F;
    /**
     * Starts at the low threshold of 0.5; the two setters switch between 0.5 and 0.8, and the
     * value is pushed on every draw.
     */
    private float maxValue = 0.5F;

    public MaxChannelProgram(Context context) {
        super(context, "common_v", "check_max_f");
    }

    /**
     * tex1 becomes the current texture and tex2 the previous one, so swapping the arguments
     * changes which sampler each one reaches.
     */
    public void setTextures(int tex1, int tex2, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        this.curTexture = tex1;
        this.preTexture = tex2;
        super.draw(vertexBuffer, texCoordBuffer);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // An id of -1 skips binding that unit, which leaves whatever texture was bound there
        // before.
        if (this.curTexture != -1) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.curTexture);
            GLES20.glUniform1i(this.curChannelLocation, 0);
        }
        if (this.preTexture != -1) {
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, this.preTexture);
            GLES20.glUniform1i(this.preChannelLocation, 1);
        }
        GLES20.glUniform1f(this.maxValueLocation, this.maxValue);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        this.curChannelLocation = GLES20.glGetUniformLocation(this.programHandle, "curChannelTexture");
        this.preChannelLocation = GLES20.glGetUniformLocation(this.programHandle, "preChannelTexture");
        this.maxValueLocation = GLES20.glGetUniformLocation(this.programHandle, "maxValue");
    }

    public void setThresholdHigh() {
        this.maxValue = 0.8F;
    }

    public void setThresholdLow() {
        this.maxValue = 0.5F;
    }
}

/*
 * Runs the halation fragment shader over an input texture, with a curve lookup texture on unit 1
 * and light uniforms derived from two control values. setLightAdjust and setInLight turn those
 * values into fields that are pushed on every draw, while onSizeChanged pushes the size-derived
 * uniforms only when the surface size changes. loadCurve queues ContrastLookupLoader on the draw
 * queue, which replaces the lookup texture there, and release deletes whichever curve id is
 * current.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class HalationProgram
        extends GLFilter {
    /**
     * Package-visible so ContrastLookupLoader can replace it; binding is skipped while it is -1.
     */
    int curveTextureId;
    private int inputTextureId;
    private int inputImageLocation;
    private int curveLocation;
    private int imageSizeLocation;
    private int maxSizeLocation;
    private int outLightAbsLocation;
    private int outLightExpLocation;
    private int inLightLocation;
    private int inLightExpLocation;
    private int distanceLocation;
    private float[] sizeScale = {0.0F, 0.0F};
    private float lightAbs = 0.0F;
    private float lightScale = 1.0F;
    private float inLightValue = 0.0F;
    private float inLightExpValue = 1.0F;

    public HalationProgram(Context resources) {
        super(resources, "common_v", "halation_f");
    }

    /**
     * Negative degrees are scaled to 31% before use, so they move the outputs less than positive
     * ones: 0.5 gives lightAbs 0.05 and lightScale 16^-0.5 = 0.25, while -1 becomes -0.31, giving
     * lightAbs 0.031 and lightScale 16^0.31 ≈ 2.36.
     */
    public void setLightAdjust(float degree) {
        if (degree < 0.0F) {
            degree = -Math.abs(degree) * 0.31F;
        }
        this.lightAbs = (Math.abs(degree) * 0.1F);
        this.lightScale = ((float) Math.pow(16.0D, -degree));
    }

    @Override
    public void release() {
        super.release();
        TextureUtils.deleteTexture(this.curveTextureId);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        if (this.inputTextureId != -1) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.inputTextureId);
            GLES20.glUniform1i(this.inputImageLocation, 0);
        }
        if (this.curveTextureId != -1) {
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, this.curveTextureId);
            GLES20.glUniform1i(this.curveLocation, 1);
        }
        GLES20.glUniform1f(this.outLightAbsLocation, this.lightAbs);
        GLES20.glUniform1f(this.outLightExpLocation, this.lightScale);
        GLES20.glUniform1f(this.inLightLocation, this.inLightValue);
        GLES20.glUniform1f(this.inLightExpLocation, this.inLightExpValue);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        this.inputImageLocation = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture");
        this.curveLocation = GLES20.glGetUniformLocation(this.programHandle, "curveTexture");
        this.imageSizeLocation = GLES20.glGetUniformLocation(this.programHandle, "imagesize100");
        this.maxSizeLocation = GLES20.glGetUniformLocation(this.programHandle, "maxsizelen100");
        this.outLightAbsLocation = GLES20.glGetUniformLocation(this.programHandle, "outLightabs10");
        this.outLightExpLocation = GLES20.glGetUniformLocation(this.programHandle, "outLightExp");
        this.inLightLocation = GLES20.glGetUniformLocation(this.programHandle, "inLight");
        this.inLightExpLocation = GLES20.glGetUniformLocation(this.programHandle, "inLightExp");
        this.distanceLocation = GLES20.glGetUniformLocation(this.programHandle, "distanceValue");
    }

    @Override
    public void onSizeChanged(int width, int height, float scaleX, float scaleY) {
        super.onSizeChanged(width, height, scaleX, scaleY);
        // Shrinks as the diagonal grows: a 1000x750 surface has a diagonal of 1250, giving 0.57143
        // / (1250 × 0.28) ≈ 0.00163.
        float distance = (float) (0.57143F / (Math.sqrt((double) width * width + (double) height * height) * 0.28F));
        // The size uniforms are in hundreds of pixels, so 1000x750 gives {10, 7.5} and a max of
        // 10.
        this.sizeScale[0] = (width * 0.01F);
        this.sizeScale[1] = (height * 0.01F);
        float maxValue = Math.max(this.sizeScale[0], this.sizeScale[1]);
        // These three uniforms are set only here and not in bindUniforms, so they keep their
        // values across draws until the size changes again.
        setFloat(this.distanceLocation, distance);
        setFloatVec2(this.imageSizeLocation, this.sizeScale);
        setFloat(this.maxSizeLocation, maxValue);
    }

    public void setInLight(float alpha) {
        // An alpha of 0 restores the defaults, 0 and exp(0) = 1; an alpha of 1 gives -0.93 and
        // exp(-0.93) ≈ 0.395.
        this.inLightValue = (-alpha * 0.93F);
        this.inLightExpValue = ((float) Math.exp(this.inLightValue));
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        this.inputTextureId = texture;
        super.draw(vertexBuffer, texCoordBuffer);
    }

    public void loadCurve(Context context) {
        runOnDraw(new ContrastLookupLoader(this, context));
    }
}

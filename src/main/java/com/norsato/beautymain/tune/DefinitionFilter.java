/*
 * Draws the input through the definition fragment shader, adding a gray-blur texture, a
 * structure-histogram texture and three parameters. createProgram looks up the uniform locations.
 * The setters store values or queue uploads, and bindTextures pushes everything at each draw.
 * setInput records the input texture and draws at once.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

/**
 * 清晰紧致
 */
public class DefinitionFilter extends GLFilter {
    /**
     * Fixed multipliers used by the strength setters: sharpen passes through unchanged, while
     * structure is scaled to 60%.
     */
    private static final float sharpenScale = 1.0f;
    private static final float structureScale = 0.6f;
    private int inputTextureLocation;
    private int grayBlurLocation;
    private int structHistogramLocation;
    private int sharpenStrengthLocation;
    private int structureStrengthLocation;
    private int imageSizeLocation;
    private float sharpenStrength = 0.0f;
    private float structureStrength = 0.0f;
    /**
     * Sent as a vec2 to the shader uniform named structureCountTiles.
     */
    private float[] imageSize = new float[]{0.0f, 0.0f};
    private int inputTexture;
    /**
     * Package-private so the upload tasks can replace these ids on the draw thread.
     */
    int grayBlurTexture;
    int structHistogramTexture;

    public DefinitionFilter(Context context) {
        super(context, "common_v", "definition_f");
    }

    public void setImageSize(int width, int height) {

        imageSize[0] = width;
        imageSize[1] = height;
    }

    @Override
    public void release() {
        super.release();
        TextureUtils.deleteTexture(grayBlurTexture);
        TextureUtils.deleteTexture(structHistogramTexture);
    }

    /**
     * Binds the input, gray-blur and histogram textures to units 0, 1 and 2 (33984 is GL_TEXTURE0,
     * 3553 is GL_TEXTURE_2D) and skips any whose id is -1. It then uploads the strengths and the
     * size on every draw.
     */
    @Override
    protected void bindTextures() {
        super.bindTextures();

        if(inputTexture != -1) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, inputTexture);
            GLES20.glUniform1i(inputTextureLocation, 0);
        }

        if(grayBlurTexture != -1) {
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, grayBlurTexture);
            GLES20.glUniform1i(grayBlurLocation, 1);
        }

        if(structHistogramTexture != -1) {
            GLES20.glActiveTexture(33986);
            GLES20.glBindTexture(3553, structHistogramTexture);
            GLES20.glUniform1i(structHistogramLocation, 2);
        }

        GLES20.glUniform1f(sharpenStrengthLocation, sharpenStrength);
        GLES20.glUniform1f(structureStrengthLocation, structureStrength);
        GLES20.glUniform2f(imageSizeLocation, imageSize[0], imageSize[1]);

    }

    @Override
    protected void createProgram() {
        super.createProgram();
        inputTextureLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");
        grayBlurLocation = GLES20.glGetUniformLocation(programHandle, "grayBlurTexture");
        structHistogramLocation = GLES20.glGetUniformLocation(programHandle, "structHistogramTexture");
        sharpenStrengthLocation = GLES20.glGetUniformLocation(programHandle, "sharpenStrength");
        structureStrengthLocation = GLES20.glGetUniformLocation(programHandle, "structureStrength");
        imageSizeLocation = GLES20.glGetUniformLocation(programHandle, "structureCountTiles");
    }

    public void setSharpenStrength(float strength) {
        sharpenStrength = strength * sharpenScale;
    }

    public void setStructureStrength(float strength) {
        structureStrength = strength * structureScale;
    }

    /**
     * Draws right away with the given geometry, so the caller must bind the target framebuffer
     * first.
     */
    @Override
    public void setInput(int texture, FloatBuffer vertex, FloatBuffer texCoord) {
        inputTexture = texture;
        super.draw(vertex, texCoord);
    }

    /**
     * Null data is ignored. The second and third arguments pass through in order, and the task
     * multiplies the second by 64 to form the upload offset.
     */
    public void setStructHistogramData(byte[] data, int length, int level) {
        if(data != null) {
            addRunOnDraw(new StructHistogramUploadTask(this, data, length, level));
        }

    }

    public void setGrayBlurData(byte[] data, int w, int h) {
        if(data != null) {
            addRunOnDraw(new GrayBlurUploadTask(this, data, w, h));
        }
    }

}

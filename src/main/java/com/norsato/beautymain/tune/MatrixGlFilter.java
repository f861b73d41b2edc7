/*
 * Shader pass that draws one texture through the 4x4 matrix uniform u_Matrix. Each public draw
 * entry funnels into drawWithTexture. That method records the texture, replays queued tasks and
 * sets the attributes. It then binds the texture to unit 0 in onPreDraw, uploads either a lazily
 * built identity or the transform matrix, and draws the quad. setTransform replaces the transform
 * matrix by reference; if none was set, an identity is created on first use.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

public class MatrixGlFilter extends GLFilter {
    /**
     * Texture bound in onPreDraw; a value of -1 skips the bind.
     */
    protected int textureId;
    private int textureLocation;
    protected int matrixLocation;
    /**
     * Matrix used when isV is false; it stays null until setTransform is called or
     * getIdentityMatrixU first runs.
     */
    protected float[] transformMatrix = null;

    /**
     * Identity matrix built lazily and used whenever isV is true; nothing in this class replaces
     * it.
     */
    private float[] identityMatrix = null;

    public MatrixGlFilter(Context context) {
        // Loads the texture_v and texture_f assets through the asset-path constructor.
        super(context, "texture_v", "texture_f");
    }

    private float[] getIdentityMatrixV() {
        if (identityMatrix == null) {
            identityMatrix = new float[16];
            Matrix.setIdentityM(identityMatrix, 0);
        }
        return identityMatrix;
    }

    @Override
    public void setInput(int textureId, FloatBuffer mVertexBuffer, FloatBuffer mTexCoordBuffer) {
        drawWithTexture(textureId, mVertexBuffer, mTexCoordBuffer, false);
    }

    @Override
    protected void onPreDraw() {
        // Binds the texture to unit 0 and points the texture sampler at it. The uniform is set
        // directly because the program is already in use at this point.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureLocation, 0);
        }
    }

    public MatrixGlFilter(Context context, String vertexShaderAssetPath, String fragmentShaderAssetPath) {
        super(context, vertexShaderAssetPath, fragmentShaderAssetPath);
    }

    public MatrixGlFilter(Context context, int vertexShaderResId, int fragmentShaderResId) {
        super(context, vertexShaderResId, fragmentShaderResId);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        textureLocation = GLES20.glGetUniformLocation(programHandle, "texture");
        matrixLocation = GLES20.glGetUniformLocation(programHandle, "u_Matrix");
    }

    /**
     * Returns transformMatrix, filling it with an identity only when it is still null.
     */
    protected float[] getIdentityMatrixU() {
        if (transformMatrix == null) {
            transformMatrix = new float[16];
            Matrix.setIdentityM(transformMatrix, 0);
        }
        return transformMatrix;
    }

    protected void uploadMatrix(boolean isV) {
        if (isV) {
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, getIdentityMatrixV(), 0);
        } else {
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, getIdentityMatrixU(), 0);
        }
    }

    /**
     * glUseProgram comes first, so queued uniforms and the u_Matrix upload target this program. If
     * the filter is not initialized, the method returns after the queue replay, with textureId
     * already updated.
     */
    public void drawWithTexture(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, boolean isV) {
        textureId = textureHandle;

        GLES20.glUseProgram(programHandle);
        runOnDrawTasks();
        if (!isInitialized()) return;

        setPositionAttrib(vertexBuffer);
        setTexCoordAttrib(texCoordBuffer);
        onPreDraw();
        // isV true uploads the identity and false uploads the transform. For example,
        // setTransform(mvp) followed by drawWithTexture(..., false) draws through mvp.
        uploadMatrix(isV);
        drawArrays();
        disableAttribArrays();
    }

    @Override
    public void setTransform(float[] mvpMatrix) {
        // Stored by reference, so later edits to the caller's array affect later draws.
        transformMatrix = mvpMatrix;
    }

    /** Draws the texture through the transform matrix (identity when isV is true). */
    public void drawTexture(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, boolean isV) {
        drawWithTexture(textureHandle, vertexBuffer, texCoordBuffer, isV);
    }

    public void drawImage(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, boolean isV) {
        drawWithTexture(textureHandle, vertexBuffer, texCoordBuffer, isV);
    }

    public void setInputWithMatrix(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, boolean isV) {
        drawWithTexture(textureHandle, vertexBuffer, texCoordBuffer, isV);
    }

    public void draw(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, boolean isV) {
        drawWithTexture(textureHandle, vertexBuffer, texCoordBuffer, isV);
    }

    /** Draws the texture through the transform matrix, as onto the screen. */
    public void draw(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        drawWithTexture(textureHandle, vertexBuffer, texCoordBuffer, false);
    }

    public void drawToScreen(int textureHandle, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        drawWithTexture(textureHandle, vertexBuffer, texCoordBuffer, false);
    }
}

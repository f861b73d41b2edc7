/*
 * Draws a GL pass whose fragment stage samples a mask texture at a set opacity, using indexed
 * triangles instead of plain arrays. Callers upload an index list with setIndices and set the
 * opacity, then call setInput, which records the mask texture and runs the inherited draw. During
 * that draw, bindUniforms binds the mask to unit 0 and pushes the opacity, and drawArrays issues
 * the indexed call.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class AlphaMaskProgram
        extends GLFilter {
    private int maskTextureId;
    private int maskLocation;
    private int opacityLocation;
    private ShortBuffer indexBuffer;
    private short[] indices;
    /**
     * Starts equal to LEVEL_LOW; setOpacity stores any float without clamping.
     */
    private float opacity = 0.033333335F;
    public static final float LEVEL_LOW = 0.033333335F;
    public static final float LEVEL_MID = 0.05333333F;
    public static final float LEVEL_HIGH = 0.06666667F;
    public static final float LEVEL_SMALL = 0.05F;
    public static final float LEVEL_NORMAL = 0.08F;
    public static final float LEVEL_LARGE = 0.1F;
    private static final int MASK_CHANNELS = 3;
    private static final int MASK_STEPS = 2;

    public AlphaMaskProgram(Context context) {
        super(context, "common_v", "alpha_channel_f");
    }

    public void setIndices(short[] indices) {
        if (indices == null) {
            return;
        }
        this.indices = indices;
        // Copies the indices into a native-order direct buffer at two bytes per short, so 6
        // indices take 12 bytes, then rewinds it so glDrawElements reads from the first index; a
        // null argument keeps the previous indices.
        this.indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        this.indexBuffer.put(indices).position(0);
    }

    @Override
    protected void drawArrays() {
        if (this.indices != null) {
            // GL_TRIANGLES with GL_UNSIGNED_SHORT indices, so each three entries form one
            // triangle; the count comes from the stored array, and nothing is drawn until
            // setIndices has run.
            GLES20.glDrawElements(4, this.indices.length, 5123, this.indexBuffer);
        }
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        if (this.maskTextureId != -1) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.maskTextureId);
            GLES20.glUniform1i(this.maskLocation, 0);
        }
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        this.maskLocation = GLES20.glGetUniformLocation(this.programHandle, "maskTexture");
        this.opacityLocation = GLES20.glGetUniformLocation(this.programHandle, "opacity");
    }

    public void clearIndices() {
        this.indices = null;
        this.indexBuffer.clear();
    }

    public boolean hasIndices() {
        return this.indices != null;
    }

    public void setOpacity(float alpha) {
        this.opacity = alpha;
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        this.maskTextureId = texture;
        super.draw(vertexBuffer, texCoordBuffer);
    }
}

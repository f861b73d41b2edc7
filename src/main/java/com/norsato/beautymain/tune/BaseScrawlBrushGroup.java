package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ShortBuffer;

/**
 * A scrawl group painted with a brush: textureCount and framebufferCount size its render targets,
 * fboPoolSize the undo pool of its scrawl layers.
 */
public abstract class BaseScrawlBrushGroup extends AbsBaseScrawlGroup {

    public BaseScrawlBrushGroup(Context context, int textureCount, int framebufferCount, int fboPoolSize) {
        super(context, textureCount, framebufferCount, fboPoolSize);
    }

    /**
     * Draws the brush stroke (the quads in primaryVertexBuffer and primaryTexCoordBuffer, by the
     * given triangle indices) with the brush texture into the current scrawl layer, blending over
     * what is there.
     */
    @Override
    protected void drawIndexed(short[] indices) {
        // Nothing is drawn for an empty stroke or before the stroke buffers and render targets
        // exist.
        if (indices == null || indices.length == 0 || primaryVertexBuffer == null || primaryTexCoordBuffer == null
                || textures == null) {
            return;
        }
        int layer = fboStack.getCurrentFboIndex();
        // A current index out of range, such as -1, falls back to target 1.
        bindFramebuffer(layer >= 0 && layer < textures.length ? layer : 1);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied blending: the source is taken at full weight, so brush colours must
        // already be multiplied by their alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(renderer.getProgram());
        renderer.setPositionAttrib(primaryVertexBuffer);
        renderer.setTexCoordAttrib(primaryTexCoordBuffer);
        renderer.textureId = primaryTextureId;
        renderer.onPreDraw();
        renderer.uploadMatrix(true);
        // The indices are 16-bit, so one stroke can address at most 65536 vertices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, ShortBuffer.wrap(indices));
        renderer.disableAttribArrays();
        // Blending is switched off again so the group's later passes overwrite instead of
        // blending.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** Draws the input picture unchanged into the bound framebuffer. */
    protected void drawPrimary() {
        renderer.drawTexture(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
    }
}

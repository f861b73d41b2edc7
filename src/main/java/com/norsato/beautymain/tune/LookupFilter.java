/*
 * Feeds an original texture and a lookup texture to the lookup_f shader on units 0 and 1. setInput
 * records the source texture id and buffers instead of drawing. loadLookup queues a LookupLoadTask
 * that swaps lookupTexture for one loaded from the skin_lookup assets, and release frees the
 * current lookup texture along with the base resources.
 */
package com.norsato.beautymain.tune;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;

import android.content.Context;

import com.norsato.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class LookupFilter extends GLFilter {

    private int originalTextureLocation;
    private int lookupTextureLocation;

    private int originalTexture;
    /**
     * Package-visible so that LookupLoadTask can replace it; a value of -1 makes bindUniforms skip
     * unit 1.
     */
    int lookupTexture;

    public LookupFilter(Context context) {
        super(context, "common_v", "lookup_f");
    }

    @Override
    public void release() {
        super.release();
        TextureUtils.recycleTexture(lookupTexture);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        if (originalTexture != -1) {
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_2D, originalTexture);
            glUniform1i(originalTextureLocation, 0);
        }
        if (lookupTexture != -1) {
            glActiveTexture(GL_TEXTURE1);
            glBindTexture(GL_TEXTURE_2D, lookupTexture);
            glUniform1i(lookupTextureLocation, 1);
        }
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        originalTextureLocation = glGetUniformLocation(programHandle, "originalTexture");
        lookupTextureLocation = glGetUniformLocation(programHandle, "lookupTexture");
    }

    @Override
    public void setInput(int textureId, FloatBuffer vertexBuffer, FloatBuffer mvpMatrixBuffer) {
        // Only stores the id and attribute buffers; the texture is bound later, in bindUniforms.
        this.originalTexture = textureId;
        super.setAttribBuffers(vertexBuffer, mvpMatrixBuffer);
    }

    /**
     * Loading is deferred through addRunOnDraw, so the previous lookup texture stays in use until
     * that task runs.
     */
    public void loadLookup(Context context, int lookupIndex) {
        addRunOnDraw(new LookupLoadTask(this, context, lookupIndex));
    }
}

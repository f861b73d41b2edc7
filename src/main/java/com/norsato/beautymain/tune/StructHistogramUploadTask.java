/*
 * Replaces DefinitionFilter's structure-histogram texture with a single-channel GL_ALPHA texture
 * built from the byte data.
 */
package com.norsato.beautymain.tune;

import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;

class StructHistogramUploadTask implements Runnable {
    private final DefinitionFilter filter;
    private final byte[] data;
    private final int offset;
    private final int length;

    StructHistogramUploadTask(DefinitionFilter filter, byte[] data, int offset, int length) {
        this.filter = filter;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void run() {
        filter.structHistogramTexture = TextureUtils.deleteTexture(filter.structHistogramTexture);
        // The offset is scaled by 64 before the upload, so an offset of 3 passes 192 to
        // createTexture.
        filter.structHistogramTexture = TextureUtils.createTexture(data, offset * 64, length, GLES20.GL_ALPHA);
    }
}

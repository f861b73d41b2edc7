/*
 * Replaces DefinitionFilter's gray-blur texture with a single-channel GL_ALPHA texture built from
 * the byte data.
 */
package com.norsato.beautymain.tune;

import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;

class GrayBlurUploadTask implements Runnable {
    private final DefinitionFilter filter;
    private final byte[] data;
    private final int offset;
    private final int length;

    GrayBlurUploadTask(DefinitionFilter filter, byte[] data, int offset, int length) {
        this.filter = filter;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void run() {
        // DefinitionFilter.setGrayBlurData passes its width and height as this task's offset and
        // length, and they reach createTexture unchanged.
        filter.grayBlurTexture = TextureUtils.deleteTexture(filter.grayBlurTexture);
        filter.grayBlurTexture = TextureUtils.createTexture(data, offset, length, GLES20.GL_ALPHA);
    }
}

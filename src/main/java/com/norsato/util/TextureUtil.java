package com.norsato.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads bitmaps as GL textures (call on a thread with a current GL context).
 */
public class TextureUtil {

    /** A new RGBA texture holding bitmap; recycles the bitmap when asked. 0 for a missing bitmap. */
    public static int createTexture(Bitmap bitmap, boolean recycle) {
        // 0 is never a name glGenTextures returns, so callers can test 0 for "no texture".
        if (bitmap == null || bitmap.isRecycled()) return 0;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // LINEAR filtering with no mipmaps, together with CLAMP_TO_EDGE, lets GLES 2.0 sample
        // textures whose size is not a power of two.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The texture stays bound to GL_TEXTURE_2D after this call.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL already holds a copy of the pixels, so recycling here does not affect the texture.
        if (recycle) bitmap.recycle();
        return textures[0];
    }

    public static int a(Bitmap bitmap, boolean recycle) {
        return createTexture(bitmap, recycle);
    }
}

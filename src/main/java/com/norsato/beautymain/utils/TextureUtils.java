package com.norsato.beautymain.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * OpenGL ES 2 texture helpers for the editor's renderers. Every method must run on a thread with a
 * current GL context. The delete/release methods return 0 so a caller can clear its texture field.
 */
public class TextureUtils {

    /**
     * 0 is never a name made by glGenTextures, so it marks "no texture".
     */
    public static final int NO_TEXTURE = 0;

    private TextureUtils() {
    }

    /** Uploads the bitmap into a new RGBA texture; recycles the bitmap afterwards when asked. */
    public static int loadTexture(Bitmap bitmap, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return NO_TEXTURE;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Leaves the new texture bound to GL_TEXTURE_2D.
        bindDefaults(textures[0]);
        // The pixels are copied into GL here, so recycling the bitmap afterwards does not affect
        // the texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    public static int createTexture(Bitmap bitmap, boolean recycle) {
        return loadTexture(bitmap, recycle);
    }

    public static int a(Bitmap bitmap, boolean recycle) {
        return loadTexture(bitmap, recycle);
    }

    public static int loadTextureFromBitmap(Bitmap bitmap, boolean recycle) {
        return loadTexture(bitmap, recycle);
    }

    public static int loadBitmapTexture(Bitmap bitmap, boolean recycle) {
        return loadTexture(bitmap, recycle);
    }

    /** A texture of one byte (or more, by format) per texel read from data. */
    public static int createTexture(byte[] data, int width, int height, int format) {
        if (data == null || width <= 0 || height <= 0) {
            return NO_TEXTURE;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        bindDefaults(textures[0]);
        // Rows are read byte-packed, e.g. a width-3 one-byte row is 3 bytes, not padded to 4. This
        // alignment stays set for later uploads.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // data must hold width * height texels of the given format. Only null and non-positive
        // sizes are checked.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data));
        return textures[0];
    }

    public static int loadTextureFromPath(Context context, String path) {
        if (path == null) {
            return NO_TEXTURE;
        }
        // A path starting with "/" is a file. Anything else is an asset name. A failed decode
        // gives null and so NO_TEXTURE.
        Bitmap bitmap = path.startsWith("/") ? BitmapFactory.decodeFile(path) : decodeAsset(context, path);
        return loadTexture(bitmap, true);
    }

    public static int loadTextureFromResource(Context context, int resId) {
        return loadTexture(BitmapFactory.decodeResource(context.getResources(), resId), true);
    }

    /** Loads an asset picture; the name may leave out its ".png" or ".jpg" ending. */
    public static int loadAssetTexture(Context context, String name) {
        return loadTexture(decodeAsset(context, name), true);
    }

    public static int loadTextureFromAsset(Context context, String name) {
        return loadAssetTexture(context, name);
    }

    private static Bitmap decodeAsset(Context context, String name) {
        // The first name that opens and decodes wins. Null when none does.
        for (String candidate : new String[]{name, name + ".png", name + ".jpg"}) {
            try (InputStream in = context.getAssets().open(candidate)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception ignored) {
                // try the next name
            }
        }
        return null;
    }

    /** Reads the colour attachment of a framebuffer back into a bitmap. */
    public static Bitmap readBitmap(int framebuffer, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Four bytes per pixel: 720 x 960 needs 2,764,800 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // glReadPixels fills rows from the framebuffer's bottom row up, so the bitmap's top row is
        // the framebuffer's bottom row.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        // Binds the default framebuffer afterwards, not the one bound before the call.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        buffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps its bytes in R, G, B, A order, the same order glReadPixels wrote with
        // GL_RGBA.
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    public static int deleteTexture(int texture) {
        // Deleting 0 is skipped. Callers write tex = deleteTexture(tex) to clear their field.
        if (texture != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        return NO_TEXTURE;
    }

    public static int releaseTexture(int texture) {
        return deleteTexture(texture);
    }

    public static int recycleTexture(int texture) {
        return deleteTexture(texture);
    }

    private static void bindDefaults(int texture) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Without mipmaps, a mipmap minifying filter leaves an ES 2 texture incomplete. Linear
        // filtering and clamping let textures of any size sample.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}

package com.norsato.widget;

import com.renvozo.core.types.NativeBitmap;

import java.util.Collections;

/**
 * Blends a picture through one render callback off screen (see ImageRenderer); the callback gets the
 * picture both as its input and as the original.
 */
public class BitmapBlender {

    public interface RenderCallback {
        /** Draws the blend and returns the texture that holds it. */
        int render(int width, int height, int inputTexture, int originalWidth, int originalHeight, int originalTexture);
    }

    public static NativeBitmap blend(NativeBitmap bitmap, final RenderCallback callback, boolean recycleInput) {
        // Without a callback the same bitmap comes back and recycleInput is not applied.
        if (callback == null) return bitmap;
        ImageRenderer.RenderStep step = (input, output, width, height, drawWidth, drawHeight) ->
                callback.render(width, height, input, width, height, input);
        return ImageRenderer.render(bitmap, Collections.singletonList(step), recycleInput);
    }
}

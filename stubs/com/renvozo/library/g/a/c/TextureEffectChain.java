// Stand-in for the maker's render SDK class com.renvozo.library.g.a.c.TextureEffectChain (the texture-effect stage):
// runs its renderers (b_3) one after another on a frame's texture; a disabled renderer is skipped
// and the texture passes through unchanged.
package com.renvozo.library.g.a.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextureEffectChain {
    /** One texture effect: a(...) draws srcTexture into dstTexture and returns the texture holding the result. */
    public interface b_3 {
        int a(int srcTexture, int srcFbo, int dstTexture, int dstFbo, int width, int height);

        boolean isEnabled();

        String b();

        /** The name its timing is reported under; its own name unless it says otherwise. */
        default String c() {
            return b();
        }
    }

    private final List<b_3> renderers = new ArrayList<>();

    public TextureEffectChain(b_3... renderers) {
        if (renderers != null) this.renderers.addAll(Arrays.asList(renderers));
    }

    /** Runs the enabled renderers in order, ping-ponging between the two textures; returns the final texture. */
    public int a(int texture, int fbo, int otherTexture, int otherFbo, int width, int height) {
        int src = texture, srcFbo = fbo, dst = otherTexture, dstFbo = otherFbo;
        for (b_3 r : renderers) {
            if (r == null || !r.isEnabled()) continue;
            int out = r.a(src, srcFbo, dst, dstFbo, width, height);
            if (out == dst) {
                int t = src; src = dst; dst = t;
                int f = srcFbo; srcFbo = dstFbo; dstFbo = f;
            }
        }
        return src;
    }
}

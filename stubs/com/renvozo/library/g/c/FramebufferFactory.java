// Stand-in for the maker's render SDK class com.renvozo.library.g.c.FramebufferFactory (the framebuffer helper):
// a(framebuffers, textures, w, h) creates framebuffers with textures; without GL the ids stay 0.
package com.renvozo.library.g.c;

public class FramebufferFactory {
    public static void a(int[] framebuffers, int[] textures, int width, int height) {
    }
}

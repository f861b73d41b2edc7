// Stand-in for the maker's TextureUtils (native engine / SDK not available here).
package com.renvozo.library.graphics.util;

public class TextureUtils {
    public static void clearTexture(Object a0) {}
}

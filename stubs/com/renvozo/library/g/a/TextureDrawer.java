// Stand-in for the maker's render SDK class com.renvozo.library.g.a.TextureDrawer (the texture drawer). The
// GL programs are part of the render engine, which is not here: a draw leaves the target as it is.
package com.renvozo.library.g.a;

import java.nio.FloatBuffer;

public class TextureDrawer {
    private final int type;

    public TextureDrawer(int type) {
        this.type = type;
    }

    public void a(FloatBuffer vertices, FloatBuffer texCoords, int[] textures, int target, int framebuffer,
                  float[] mvpMatrix, float[] texMatrix) {
    }

    public void a() {
    }
}

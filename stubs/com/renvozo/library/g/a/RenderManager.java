// Stand-in for the maker's render SDK class com.renvozo.library.g.a.RenderManager (the render manager):
// b = its texture drawer.
package com.renvozo.library.g.a;

public class RenderManager {
    private final TextureDrawer drawer = new TextureDrawer(1);

    public TextureDrawer b() {
        return drawer;
    }
}

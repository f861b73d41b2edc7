package com.renvozo.library.arcore.render;

public class ArCoreRenderer extends com.renvozo.library.graphics.arch.Renderer {
    public ArCoreRenderer(com.renvozo.library.arcore.render.ArCoreRenderManager a0, com.renvozo.library.graphics.arch.engine.RenderConfig a1, boolean a2, com.renvozo.library.arcore.render.ArCoreSettings a3) {
    }
    public ArCoreRenderer() {
    }
}

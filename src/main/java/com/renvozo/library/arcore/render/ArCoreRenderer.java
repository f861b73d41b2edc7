package com.renvozo.library.arcore.render;

/** The AR camera's renderer: runs on the manager's EGL engine with its own ArCore settings. */
public class ArCoreRenderer extends com.renvozo.library.graphics.arch.Renderer {
    /**
     * Only the engine and settings reach the superclass; the manager and the boolean are not kept.
     */
    public ArCoreRenderer(com.renvozo.library.arcore.render.ArCoreRenderManager a0, com.renvozo.library.render.core.egl.EglEngine a1, boolean a2, com.renvozo.library.arcore.render.ArCoreSettings a3) {
        super(a1, a3);
    }
    public ArCoreRenderer() {
    }
}

// Stand-in for the maker's Renderer (native engine / SDK not available here): the renderer of the graphics
// pipeline, the same as the camera input's renderer.
package com.renvozo.library.graphics.arch;

public class Renderer extends com.renvozo.library.render.core.Renderer {
    public Renderer() {
    }
    public Renderer(com.renvozo.library.render.core.egl.EglEngine engine, Object settings) {
        super(engine, settings);
    }
}

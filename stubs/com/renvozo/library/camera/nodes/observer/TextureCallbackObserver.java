// Stand-in for the maker's TextureCallbackObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public class TextureCallbackObserver {
    public void onRenderStateCreated() {}
    public void onRenderStateReleased() {}
    public void onTextureCallback(com.renvozo.library.render.pipeline.frame.model.RenderState a0) {}
}

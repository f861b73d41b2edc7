// Stand-in for the maker's TextureCallbackObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface TextureCallbackObserver extends com.renvozo.library.camera.nodes.observer.base.NodeObserver {
    void onRenderStateCreated();
    void onRenderStateReleased();
    void onTextureCallback(com.renvozo.library.render.pipeline.frame.model.RenderState a0);
}

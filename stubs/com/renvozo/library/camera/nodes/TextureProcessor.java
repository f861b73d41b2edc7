// Stand-in for the maker's TextureProcessor (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class TextureProcessor {
    public boolean isProcessEnabled() {
        return false;
    }
    public String getName() {
        return null;
    }
    public void processTexture(com.renvozo.library.render.pipeline.frame.model.FrameData a0) {}
}

// Stand-in for the maker's ProcessingStage (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.process.stage;

public class ProcessingStage implements com.renvozo.library.consumer.StatisticsAgent {
    public com.renvozo.library.render.pipeline.process.stage.ProcessingStage.Listener listener;
    public void setListener(com.renvozo.library.render.pipeline.process.stage.ProcessingStage.Listener a0) {
        listener = a0;
    }
    public void outputTexture(com.renvozo.library.render.pipeline.frame.model.FrameData a0, com.renvozo.library.render.gl.effect.cache.BeautyDefaultConfigLoader a1) {
        if (listener != null) listener.onTextureReady(a0);
    }
    public interface Listener {
        default void onTextureReady(com.renvozo.library.render.pipeline.frame.model.FrameData a0) {}
    }
}

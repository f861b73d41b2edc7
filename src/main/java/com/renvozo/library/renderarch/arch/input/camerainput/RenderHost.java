package com.renvozo.library.renderarch.arch.input.camerainput;

public class RenderHost {
    public Object getConfig() {
        // Always null, so callers must check before using the config.
        return null;
    }
    public void stop() {}
    public void addListener(com.renvozo.library.render.pipeline.process.stage.ProcessingStage.Listener a0) {}
    public void removeListener(com.renvozo.library.render.pipeline.process.stage.ProcessingStage.Listener a0) {}
    public void start() {}
    public void release() {}
    public void record(Object a0) {}
    public void setAnalysisEntities(java.util.Map a0) {}
    public static class Builder {
        /**
         * Every build gives a new host, and set keeps nothing, so no builder values reach it.
         */
        public RenderHost build() {
            return new RenderHost();
        }
        public void set(Object a0, Object a1) {}
    }
    public static class Listener implements com.renvozo.library.render.pipeline.process.stage.ProcessingStage.Listener {
        public void onTextureReady(com.renvozo.library.render.pipeline.frame.model.FrameData a0) {}
    }
}

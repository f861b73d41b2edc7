// Stand-in for the maker's ProcessingStage (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.process.stage;

public class ProcessingStage {
    public void setListener(com.renvozo.library.render.pipeline.process.stage.ProcessingStage.Listener a0) {}
    public interface Listener {
        void onTextureReady(com.renvozo.library.render.pipeline.frame.model.FrameData a0);
    }
}

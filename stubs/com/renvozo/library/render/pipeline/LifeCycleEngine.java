// Stand-in for the maker's LifeCycleEngine (native engine / SDK not available here).
package com.renvozo.library.render.pipeline;

public class LifeCycleEngine {
    /** A processing stage's life cycle and per-frame results. */
    public interface LifeCycleListener {
        void onFlowStopped();
        void onFlowPrepared();
        void onFlowResumed();
        void onFinish(int resultCode, com.renvozo.library.render.core.frame.flow.data.FrameData frame);
        void onError(int resultCode, com.renvozo.library.render.core.frame.flow.data.FrameData frame, String errorMessage);
    }
}

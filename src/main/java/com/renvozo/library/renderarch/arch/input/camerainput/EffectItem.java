package com.renvozo.library.renderarch.arch.input.camerainput;

public class EffectItem {
    /**
     * Flow lifecycle and per-frame events. onFinish and onError each carry an int with the frame.
     */
    public interface Listener {
        void onFinish(int a0, com.renvozo.library.render.core.frame.flow.data.FrameData a1);
        void onFlowStopped();
        void onFlowPrepared();
        void onFlowResumed();
        void onError(int a0, com.renvozo.library.render.core.frame.flow.data.FrameData a1, String a2);
        void onFrameStart(com.renvozo.library.render.core.frame.flow.data.FrameData a0);
    }
}

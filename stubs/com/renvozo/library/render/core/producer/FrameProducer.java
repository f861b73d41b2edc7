// Stand-in for the maker's FrameProducer (native engine / SDK not available here).
package com.renvozo.library.render.core.producer;

public class FrameProducer extends com.renvozo.library.render.engine.policy.FilterPolicy {
    public void setFlowListener(com.renvozo.library.render.core.producer.FrameProducer.Listener a0) {}
    public void pushFrameData(byte[] a0, int a1, int a2) {}
    public void setSkipFirstFrameDetect(boolean a0) {}
    public void release() {}
    public void setNodesServer(com.renvozo.library.camera.nodes.NodesServer a0) {}
    public void reset() {}
    public void notifyFrameResult(int a0, com.renvozo.library.render.core.frame.flow.data.FrameData a1) {}
    public String getLogTag() {
        return null;
    }
    public void setDataConverter(com.renvozo.library.arcore.state.FaceDataConverter a0) {}
    public void handleOutput(com.renvozo.library.render.pipeline.ToastUtil a0) {}
    public void handleFrame(com.renvozo.library.render.core.frame.flow.data.FrameData a0) {}
    public interface Listener {
        void onError(int a0, com.renvozo.library.render.core.frame.flow.data.FrameData a1, String a2);
        void onFlowStopped();
        void onFlowPrepared();
        void onFlowResumed();
        void onFinish(int a0, com.renvozo.library.render.core.frame.flow.data.FrameData a1);
        void onRenderRequest();
    }
}

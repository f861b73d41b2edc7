// Stand-in for the maker's FrameDataReceiver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class FrameDataReceiver {
    public Object getDataKey() {
        return null;
    }
    public void receive(Object a0) {}
    public boolean isSendEnabled() {
        return false;
    }
    public void send(Object a0, com.renvozo.library.render.pipeline.frame.model.FrameData a1) {}
}

// Stand-in for the maker's NodesComponent (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class NodesComponent {
    public String getName() {
        return null;
    }
    public int getPriority() {
        return 0;
    }
    public String getTag() {
        return null;
    }
    public void onInit() {}
    public boolean isEnabled() {
        return false;
    }
    public boolean isAsync() {
        return false;
    }
    public boolean isFrameRequired() {
        return false;
    }
    public com.renvozo.library.camera.nodes.NodesServer getNodesServer() {
        return new com.renvozo.library.camera.nodes.NodesServer();
    }
    public void onFaceDataUpdated(com.renvozo.face.ext.MTFaceData a0) {}
    public Object processFrame(com.renvozo.library.renderer.core.engine.frame.FrameData a0, java.util.Map<java.lang.String, java.lang.Object> a1) {
        return null;
    }
    public void onResult(Object a0) {}
    public void onRendered(Object a0, com.renvozo.library.renderer.core.engine.frame.RenderTarget a1) {}
    public void onPreviewFrame(byte[] a0, int a1, int a2) {}
}

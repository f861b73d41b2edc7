// Stand-in for the maker's NodesServer (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class NodesServer {
    public java.util.ArrayList getNodes() {
        return new java.util.ArrayList<>();
    }
    public void getAddedNodes() {}
    public void register(com.renvozo.library.camera.nodes.NodesReceiver a0) {}
    public void setCameraLayout(com.renvozo.library.camera.MTCameraLayout a0) {}
}

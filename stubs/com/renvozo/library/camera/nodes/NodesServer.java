// Stand-in for the maker's NodesServer (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class NodesServer {
    private final java.util.ArrayList nodes = new java.util.ArrayList<>();
    public java.util.ArrayList getNodes() {
        return nodes;
    }
    public java.util.ArrayList<com.renvozo.library.camera.nodes.observer.base.NodeObserver> getAddedNodes() {
        return nodes;
    }
    public void register(com.renvozo.library.camera.nodes.NodesReceiver a0) {}
    public void setCameraLayout(com.renvozo.library.camera.MTCameraLayout a0) {}
}

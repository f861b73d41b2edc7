// Stand-in for the maker's NodesProvider (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class NodesProvider {
    public java.util.ArrayList getTextureProcessors() {
        return new java.util.ArrayList<>();
    }
    public java.util.ArrayList getObservers() {
        return new java.util.ArrayList<>();
    }
    public java.util.ArrayList getDataReceivers() {
        return new java.util.ArrayList<>();
    }
}

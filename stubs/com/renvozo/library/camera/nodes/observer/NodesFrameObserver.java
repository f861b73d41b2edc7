// Stand-in for the maker's NodesFrameObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface NodesFrameObserver {
}

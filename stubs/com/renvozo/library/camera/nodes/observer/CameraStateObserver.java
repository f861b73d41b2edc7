// Stand-in for the maker's CameraStateObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface CameraStateObserver {
}

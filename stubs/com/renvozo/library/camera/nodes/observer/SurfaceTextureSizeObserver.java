// Stand-in for the maker's SurfaceTextureSizeObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface SurfaceTextureSizeObserver extends com.renvozo.library.camera.nodes.observer.base.NodeObserver {
    void onSurfaceTextureSizeChanged(com.renvozo.library.camera.MTCamera.Size size);
}

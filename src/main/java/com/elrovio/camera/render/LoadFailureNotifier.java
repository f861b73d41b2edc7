package com.elrovio.camera.render;

/** On the main thread: tells the filter callback a filter could not be applied. */
class LoadFailureNotifier implements Runnable {
    final MTFilterRendererProxy proxy;
    final int materialId;
    final String resourcePath;

    LoadFailureNotifier(MTFilterRendererProxy proxy, int materialId, String resourcePath) {
        this.proxy = proxy;
        this.materialId = materialId;
        this.resourcePath = resourcePath;
    }

    @Override
    public void run() {
        // The callback is read when this runs, not when it is built. A callback cleared in between
        // hears nothing.
        if (proxy.callback != null) {
            proxy.callback.onFilterFailed(materialId, resourcePath);
        }
    }
}

package com.elrovio.camera.render;

/** On the render thread: applies the proxy's current filter with its current intensity. */
class ApplyFilterTask implements Runnable {
    final MTFilterRendererProxy proxy;

    ApplyFilterTask(MTFilterRendererProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // Fields are read when the task runs, not when queued, so the latest filter wins.
        if (proxy.filterRenderer == null) return;
        proxy.applyFilter(proxy.filterId, proxy.filterVariant, proxy.configPath, proxy.resourcePath, proxy.intensity);
    }
}

package com.elrovio.camera.render;

/** On the render thread: hands a new selected index to the filter renderer and reapplies the filter, whose hair-mask need changed with it. */
class SelectionUpdateTask implements Runnable {
    final MTFilterRendererProxy proxy;

    SelectionUpdateTask(MTFilterRendererProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (proxy.filterRenderer == null) return;
        // The index is set before the reapply so the filter is built with it. All of the proxy's
        // fields are read at run time.
        proxy.filterRenderer.setSelectedIndex(proxy.selectedIndex);
        proxy.applyFilter(proxy.filterId, proxy.filterVariant, proxy.configPath, proxy.resourcePath, proxy.intensity);
    }
}

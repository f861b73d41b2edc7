package com.elrovio.camera.render;

/** On the render thread: hands the selected face/part index to the filter renderer. */
class SelectedIndexTask implements Runnable {
    final MTFilterRendererProxy proxy;

    SelectedIndexTask(MTFilterRendererProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // The renderer may be gone by the time this runs. The index is read at run time, so the
        // latest value wins.
        if (proxy.filterRenderer == null) return;
        proxy.filterRenderer.setSelectedIndex(proxy.selectedIndex);
    }
}

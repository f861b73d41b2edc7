package com.elrovio.camera.render;

/** On the render thread: sets the filter's intensity (0..100). */
class ApplyIntensityTask implements Runnable {
    final MTFilterRendererProxy proxy;
    final int intensity;

    ApplyIntensityTask(MTFilterRendererProxy proxy, int intensity) {
        this.proxy = proxy;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        // Skips when the renderer is gone; 75 becomes 0.75.
        if (proxy.filterRenderer == null) return;
        proxy.filterRenderer.c(intensity / 100F);
    }
}

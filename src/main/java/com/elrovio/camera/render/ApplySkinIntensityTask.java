package com.elrovio.camera.render;

/** On the render thread: sets the filter's skin intensity (0..100), the renderer's alternate intensity. */
class ApplySkinIntensityTask implements Runnable {
    final MTFilterRendererProxy proxy;
    final int intensity;

    ApplySkinIntensityTask(MTFilterRendererProxy proxy, int intensity) {
        this.proxy = proxy;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        // Skips when the renderer is gone; the same scaling turns 40 into 0.4.
        if (proxy.filterRenderer == null) return;
        proxy.filterRenderer.a(intensity / 100F);
    }
}

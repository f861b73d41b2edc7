// Stand-in for the maker's Renderer (native engine / SDK not available here): holds the camera input's three
// stages (surface input, frame producer, consumer), the EGL engine it runs on and its settings; draws nothing.
package com.renvozo.library.render.core;

public class Renderer {
    private final com.renvozo.library.render.core.input.SurfaceManager input = new com.renvozo.library.render.core.input.SurfaceManager();
    private final com.renvozo.library.render.core.producer.FrameProducer producer = new com.renvozo.library.render.core.producer.FrameProducer();
    private final com.renvozo.library.consumer.CameraConsumer consumer = new com.renvozo.library.consumer.CameraConsumer();
    private final com.renvozo.library.render.core.egl.EglEngine engine;
    private final Object settings;
    private volatile boolean enabled = true;

    public Renderer() {
        this(null, null);
    }
    public Renderer(com.renvozo.library.render.core.egl.EglEngine engine, Object settings) {
        this.engine = engine;
        this.settings = settings;
    }
    public com.renvozo.library.render.core.input.SurfaceController getInput() {
        return input;
    }
    public com.renvozo.library.render.core.producer.FrameProducer getProducer() {
        return producer;
    }
    public com.renvozo.library.consumer.CameraConsumer getConsumer() {
        return consumer;
    }
    public boolean isStopped() {
        return !enabled;
    }
    public void setEnabled(boolean a0) {
        enabled = a0;
    }
    public void release() {}
    public void reset() {}
    public Object getSettings() {
        return settings;
    }
    public EngineProvider getEngineProvider() {
        return new EngineProvider(engine);
    }
    /** Sizes of the frames the renderer takes; set between beginConfigure and endConfigure. */
    public void beginConfigure() {}
    public void setPreviewSize(com.renvozo.library.camera.MTCamera.Size a0) {}
    public void setTextureSize(int a0, int a1) {}
    public void setSessionCount(int a0) {}
    public void endConfigure() {}

    public static class EngineProvider {
        private final com.renvozo.library.render.core.egl.EglEngine engine;
        public EngineProvider(com.renvozo.library.render.core.egl.EglEngine engine) {
            this.engine = engine;
        }
        public com.renvozo.library.render.core.egl.EglEngine getEngine() {
            return engine;
        }
    }
}

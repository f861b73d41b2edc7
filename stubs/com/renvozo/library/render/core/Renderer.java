// Stand-in for the maker's Renderer (native engine / SDK not available here).
package com.renvozo.library.render.core;

public class Renderer {
    public void getInput() {}
    public com.renvozo.library.render.core.producer.FrameProducer getProducer() {
        return new com.renvozo.library.render.core.producer.FrameProducer();
    }
    public com.renvozo.library.consumer.CameraConsumer getConsumer() {
        return null;
    }
    public boolean isStopped() {
        return false;
    }
    public void setEnabled(boolean a0) {}
    public void release() {}
    public void reset() {}
}

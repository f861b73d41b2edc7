// Stand-in for the maker's GlThread (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.engine.gl;

public class GlThread {
    public boolean isPrepared() {
        return false;
    }
    public String getState() {
        return null;
    }
    public void releaseOutputs() {}
    public Object getSharedEngine() {
        return null;
    }
    public Object getEngine() {
        return null;
    }
    public boolean isInGlThread() {
        return false;
    }
    public boolean isGlThreadCreated() {
        return false;
    }
    public void post(Runnable a0) {}
}

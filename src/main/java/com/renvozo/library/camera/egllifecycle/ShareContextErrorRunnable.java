package com.renvozo.library.camera.egllifecycle;

public class ShareContextErrorRunnable implements java.lang.Runnable {
    /**
     * Neither argument is kept, and run() has an empty body.
     */
    public ShareContextErrorRunnable(com.renvozo.library.camera.egllifecycle.CustomLifecycleEglEngine a0, com.renvozo.library.camera.MTCamera a1) {
    }
    public ShareContextErrorRunnable() {
    }
    public void run() {}
}

// Stand-in for the maker's ShareContextErrorRunnable (native engine / SDK not available here).
package com.renvozo.library.camera.egllifecycle;

public class ShareContextErrorRunnable {
    public ShareContextErrorRunnable(com.renvozo.library.camera.egllifecycle.CustomLifecycleEglEngine a0, com.renvozo.library.camera.MTCamera a1) {
    }
    public ShareContextErrorRunnable() {
    }
}

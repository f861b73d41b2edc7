// Stand-in for the maker's EnqueueActionTask (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class EnqueueActionTask {
    public EnqueueActionTask(com.renvozo.library.camera.basecamera.StateCamera a0, Object a1) {
    }
    public EnqueueActionTask() {
    }
}

package com.renvozo.library.camera.basecamera;

public class EnqueueActionTask implements java.lang.Runnable {
    public EnqueueActionTask(com.renvozo.library.camera.basecamera.StateCamera a0, Object a1) {
    }
    public EnqueueActionTask() {
    }
    public void run() {}
}

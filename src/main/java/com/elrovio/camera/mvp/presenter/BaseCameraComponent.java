package com.elrovio.camera.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * A part of the camera pipeline that other components report to: whether the AR effect wants
 * the face, the rendered frame count, and the AR state. The hooks do nothing unless a subclass
 * uses them; tasks can be queued to the main thread.
 */
public abstract class BaseCameraComponent {
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread calls
     * runPendingTask.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The AR effect needs (true) or no longer needs (false) face data. */
    public void b(boolean needFace) {
    }

    /** A frame was rendered; frameCount counts them since the effect started. */
    public void e(int frameCount) {
    }

    /** The AR state changed (see ArRenderComponent's state flags). */
    public void f(int arState) {
    }

    /** Runs the task on the main thread. */
    public void runPendingTask(Runnable task) {
        // A null task is ignored rather than posted.
        if (task != null) {
            mainHandler.post(task);
        }
    }
}

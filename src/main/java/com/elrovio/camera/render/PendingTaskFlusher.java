/*
 * When a() receives an EglContextHolder, runs the newest task in the owner's pendingRunnables and
 * clears the list.
 */
package com.elrovio.camera.render;

import com.renvozo.library.g.a.f.RenderEngineStateListener;
import com.renvozo.library.g.b.EglContextHolder;

class PendingTaskFlusher implements RenderEngineStateListener {
    final ArRenderComponent owner;

    PendingTaskFlusher(ArRenderComponent owner) {
        this.owner = owner;
    }

    @Override
    public void k() {
    }

    @Override
    public void a(EglContextHolder cameraRendererComponent) {
        // Holding the owner's applyLock while running and clearing means a task added from another
        // thread cannot fall between those two steps.
        synchronized (this.owner.applyLock) {
            // Only the most recent pending task is run, the older ones are dropped
            if (this.owner.pendingRunnables.size() > 0) {
                this.owner.runPendingTask((Runnable) this.owner.pendingRunnables.get(this.owner.pendingRunnables.size() - 1));
                this.owner.pendingRunnables.clear();
            }
        }
    }

    @Override
    public void l() {

    }
}

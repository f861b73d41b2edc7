/*
 * Runnable that drains the owner's AR renderer's queued on-draw tasks, but only once that renderer
 * reports ready.
 */
package com.norsato.beautymain.tune;

class ApplyPendingTask implements Runnable {
        final ArBeautyGroup owner;

        ApplyPendingTask(ArBeautyGroup owner) {
            this.owner = owner;
        }

        public void run() {
            if (!this.owner.arRenderer.isReady()) return;
            this.owner.arRenderer.runOnDrawTasks();
        }
    }

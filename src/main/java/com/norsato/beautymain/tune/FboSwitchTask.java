/*
 * Queued on-draw step that updates framebuffer slots of a SmoothBeautyFilter when its FBO stack
 * moves, using the indices captured when the task was queued.
 */
package com.norsato.beautymain.tune;

class FboSwitchTask implements Runnable {
        final SmoothBeautyFilter owner;
        final int index;
        final boolean clearBoth;
        final int nextIndex;

        FboSwitchTask(SmoothBeautyFilter owner, int index, boolean clearBoth, int nextIndex) {
            this.owner = owner;
            this.index = index;
            this.clearBoth = clearBoth;
            this.nextIndex = nextIndex;
        }

        public void run() {
            // An index of -1 means there is no current slot, so slots 2 and 3 are cleared.
            if (-1 == this.index) {
                this.owner.clearFbos(new int[]{2, 3});
            } else {
                // With clearBoth set, slot 2 and the next slot are cleared instead of being copied
                // into.
                if (clearBoth) {
                    this.owner.clearFbos(new int[]{2, nextIndex});
                    return;
                }
                // Otherwise the current slot's texture is drawn into slot 2 and then into the next
                // slot, so both hold the same image.
                this.owner.bindFramebuffer( 2);
                this.owner.renderer.drawWithTexture(this.owner.textures[index], this.owner.vertexBuffer, this.owner.defaultTexCoordBuffer, true);
                this.owner.bindFramebuffer(nextIndex);
                this.owner.renderer.drawWithTexture(this.owner.textures[index], this.owner.vertexBuffer, this.owner.defaultTexCoordBuffer, true);
            }
        }
    }

/*
 * Runnable that asks the owning AR beauty group to render its effect again.
 */
package com.norsato.beautymain.tune;

class ReinitTask implements Runnable {
        final ArBeautyGroup owner;

        ReinitTask(ArBeautyGroup owner) {
            this.owner = owner;
        }

        public void run() {
            owner.renderEffect();
        }
    }

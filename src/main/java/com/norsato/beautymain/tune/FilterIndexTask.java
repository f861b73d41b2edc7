/*
 * Runnable that passes a filter index to the owning group's AR renderer, doing nothing while that
 * renderer is not ready.
 */
package com.norsato.beautymain.tune;

class FilterIndexTask implements Runnable {
        final ArBeautyGroup owner;
        final int index;

        FilterIndexTask(ArBeautyGroup owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        public void run() {
            if (!owner.arRenderer.isReady()) return;
            owner.arRenderer.setFilterIndex(index);
        }
    }

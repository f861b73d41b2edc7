/*
 * Deferred call that, when run, asks its scrawl group to draw the texture at the stored index.
 */
package com.norsato.beautymain.tune;

class IndexedUpdateTask implements Runnable {
    private final AbsBaseScrawlGroup group;
    private final int index;

    IndexedUpdateTask(AbsBaseScrawlGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void run() {
        group.drawTexture(index);
    }
}

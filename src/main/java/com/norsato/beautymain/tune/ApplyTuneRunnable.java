/*
 * Carries one render step for an AbsBaseScrawlGroup. Based on index and multi, run either resets
 * the owner, clears with a one-element array, or clears and then draws one of the owner's
 * textures.
 */
package com.norsato.beautymain.tune;

/**
 * 应用到画板的 render 任务
 */
class ApplyTuneRunnable implements Runnable {

    final AbsBaseScrawlGroup owner;
    final int index;
    final boolean multi;
    final int value;

    ApplyTuneRunnable(AbsBaseScrawlGroup owner, int index, boolean multi, int value) {
        this.owner = owner;
        this.index = index;
        this.multi = multi;
        this.value = value;
    }

    @Override
    public void run() {
        // Index -1 is the reset sentinel; any other index selects an entry of owner.textures.
        if (-1 == index) {
            owner.onReset();
        } else if (multi) {
            owner.clearFbos(new int[]{value});
        } else {
            owner.clearFbos(value);
            owner.renderer.draw(owner.textures[index], owner.vertexBuffer, owner.defaultTexCoordBuffer, true);
        }
    }
}

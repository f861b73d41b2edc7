/*
 * Redraws ToneTuneGroup by binding framebuffer 0 and passing the input texture through its
 * definition filter, which draws immediately.
 */
package com.norsato.beautymain.tune;

class ToneRefreshTask implements Runnable {
    private final ToneTuneGroup owner;

    ToneRefreshTask(ToneTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(0);
        owner.definitionFilter.setInput(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
    }
}

/*
 * Queued by setLookup: binds framebuffer 1, the DEFAULT_CHANNEL slot that ProgressMixTask reads,
 * then gives the lookup filter the input texture and geometry.
 */
package com.norsato.beautymain.tune;

class LookupRefreshTask implements Runnable {

    final SkinToneTuneGroup owner;

    LookupRefreshTask(SkinToneTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(1);
        owner.lookupFilter.setInput(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
    }
}

/*
 * Queued redraw for AbstractTuneGroup: binds framebuffer 0 and lets the mix group blend the input
 * texture with textures[1] at the current progress.
 */
package com.norsato.beautymain.tune;

class EffectMixDrawTask implements Runnable {
    private final AbstractTuneGroup owner;

    EffectMixDrawTask(AbstractTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(0);
        owner.effectGroup.drawMix(owner.inputTexture, owner.textures[1], owner.vertexBuffer, owner.defaultTexCoordBuffer);
    }
}

/*
 * Redraws a highlight group by binding framebuffer 0 and running its input texture through the
 * dodge program at the current degree.
 */
package com.norsato.beautymain.tune;

class HighlightApplyTask implements Runnable {
    final HighlightTuneGroup owner;

    HighlightApplyTask(HighlightTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(0);
        owner.dodgeProgram.setInput(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
    }
}

/*
 * Binds framebuffer 1 and runs the filter's current outputTexture through its halation program.
 */
package com.norsato.beautymain.tune;

class HalationPassTask implements Runnable {

    final TuneFilter owner;

    HalationPassTask(TuneFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.bindFramebuffer(1);
        owner.halationGroup.setInput(owner.outputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
    }
}

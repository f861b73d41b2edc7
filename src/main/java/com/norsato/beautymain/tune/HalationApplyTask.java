/*
 * Redraws a halation group by binding framebuffer 0 and drawing its input texture through the
 * halation program with the current uniforms.
 */
package com.norsato.beautymain.tune;

class HalationApplyTask implements Runnable {
    final HalationTuneGroup owner;

    HalationApplyTask(HalationTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.bindFramebuffer(0);
        HalationProgram p = owner.halationProgram;
        p.setInput(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
    }
}

package com.norsato.beautymain.tune;

/**
 * First pass of the tune chain: the lookup (detail) group draws the input into the current pass
 * texture, which becomes the output.
 */
class FirstPassDrawTask implements Runnable {
    final TuneFilter owner;

    FirstPassDrawTask(TuneFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The target is bound before setInput, so whatever the detail group draws lands in it; the
        // swap comes last.
        owner.bindFramebuffer(owner.passIndex);
        owner.detailGroup.setInput(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
        owner.swapPassIndex();
    }
}

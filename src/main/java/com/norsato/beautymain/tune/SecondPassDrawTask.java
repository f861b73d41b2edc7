package com.norsato.beautymain.tune;

/**
 * Second pass of the tune chain: the clarity group draws the first pass's output into the other
 * pass texture, which becomes the output.
 */
class SecondPassDrawTask implements Runnable {
    final TuneFilter owner;

    SecondPassDrawTask(TuneFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(owner.passIndex);
        // This reads outputTexture, the first pass's result, so it must run after
        // FirstPassDrawTask.
        owner.clarityGroup.setInput(owner.outputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer);
        owner.swapPassIndex();
    }
}

package com.norsato.beautymain.tune;

/**
 * Renders the halation renderer's frame on the GL thread.
 */
class HalationFrameRenderTask implements Runnable {
    final HalationRenderer owner;

    HalationFrameRenderTask(HalationRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.renderFrame();
    }
}

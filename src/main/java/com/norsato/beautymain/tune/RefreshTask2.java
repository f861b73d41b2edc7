package com.norsato.beautymain.tune;

/**
 * Renders the halation renderer's frame on the GL thread.
 */
class RefreshTask2 implements Runnable {
    final HalationRenderer owner;

    RefreshTask2(HalationRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Must run on the GL thread; this only calls renderFrame.
        owner.renderFrame();
    }
}

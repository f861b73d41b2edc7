package com.norsato.beautymain.tune;

/**
 * Renders the whole tune chain on the GL thread: lookup and clarity passes, then the effect groups
 * (which start from textures[2]), halation into framebuffer 1 and highlight into framebuffer 0,
 * where the result is shown from.
 */
class TuneRenderRunnable implements Runnable {
    final TuneFilter owner;

    TuneRenderRunnable(TuneFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // After the two passes (into textures[1], then textures[2]) the output is textures[2].
        if (owner.textures == null) {
            return;
        }
        // Reset every frame so the passes start from the same target whatever swaps the previous
        // frame left.
        owner.passIndex = 1;
        // Order matters: each pass reads the output of the one before it.
        new FirstPassDrawTask(owner).run();
        new SecondPassDrawTask(owner).run();
        new GroupPassTask(owner).run();
        new HalationPassTask(owner).run();
        new HighlightPassTask(owner).run();
        owner.bindScreen();
    }
}

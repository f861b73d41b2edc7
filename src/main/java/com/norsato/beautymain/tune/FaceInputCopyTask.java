/*
 * Copies the group's input texture into framebuffer 1 with the shared renderer and default texture
 * coordinates, then rebinds the screen as the draw target.
 */
package com.norsato.beautymain.tune;

class FaceInputCopyTask implements Runnable {
    final FaceTuneGroup group;

    FaceInputCopyTask(FaceTuneGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        this.group.bindFramebuffer(1);
        BaseTuneGroup base = this.group;
        base.renderer.drawTexture(base.inputTexture, base.vertexBuffer, base.defaultTexCoordBuffer, true);
        this.group.bindScreen();
    }
}

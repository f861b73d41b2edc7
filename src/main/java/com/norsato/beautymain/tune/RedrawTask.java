/*
 * Resets framebuffer 0 to the group's untouched input texture by drawing it with the default
 * texture coordinates and blending enabled.
 */
package com.norsato.beautymain.tune;

class RedrawTask implements Runnable {
    private final AbsBaseScrawlGroup owner;

    RedrawTask(AbsBaseScrawlGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(0);
        owner.renderer.drawTexture(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer,
                true);
    }
}

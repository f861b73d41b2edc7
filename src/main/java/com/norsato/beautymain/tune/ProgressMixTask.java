/*
 * Queued after each setProgress: binds framebuffer 0 and gives the mix filter the input,
 * textures[DEFAULT_CHANNEL] and maskTexture, all read when the task runs.
 */
package com.norsato.beautymain.tune;

class ProgressMixTask implements Runnable {

    final SkinToneTuneGroup owner;

    ProgressMixTask(SkinToneTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bindFramebuffer(0);
        owner.progressMixFilter.setTextures(
                owner.inputTexture,
                owner.textures[SkinToneTuneGroup.DEFAULT_CHANNEL],
                owner.maskTexture,
                owner.vertexBuffer,
                owner.defaultTexCoordBuffer
        );
    }
}

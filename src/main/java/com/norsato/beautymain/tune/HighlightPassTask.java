/*
 * Binds framebuffer 0 and runs the filter's textures[1] through its highlight dodge program,
 * regardless of outputTexture.
 */
package com.norsato.beautymain.tune;

class HighlightPassTask implements Runnable
{
    final TuneFilter owner;

    HighlightPassTask(TuneFilter owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.bindFramebuffer(0);
        this.owner.highlightGroup.setInput(this.owner.textures[1], this.owner.vertexBuffer, this.owner.defaultTexCoordBuffer);
    }

}

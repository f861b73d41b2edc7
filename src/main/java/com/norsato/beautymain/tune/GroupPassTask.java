/*
 * Chains every effect group in list order: the first reads textures[2], each later one reads the
 * previous group's first texture, and the last output becomes outputTexture; with no groups,
 * outputTexture is textures[2].
 */
package com.norsato.beautymain.tune;

class GroupPassTask implements Runnable {
    final TuneFilter owner;

    GroupPassTask(TuneFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        int i = this.owner.textures[2];
        for (int j = 0; j < this.owner.groups.size(); j++)
        {
            EffectTextureTuneGroup g = this.owner.groups.get(j);
            g.scheduleDrawPasses();
            g.setInput(i, this.owner.texCoordBufferIn, this.owner.texCoordBuffer);
            i = g.getTextures()[0];
        }
        this.owner.outputTexture = i;
    }
}

/*
 * Runs on a dodge program's draw queue: it deletes the current lookup texture, briefly stores the
 * value deleteTexture returns, then overwrites it with the id of the newly loaded highlight dodge
 * asset.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.norsato.beautymain.utils.TextureUtils;

class HighlightLookupLoader implements Runnable
{
    final HighlightDodgeProgram owner;
    final Context context;

    HighlightLookupLoader(HighlightDodgeProgram owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run()
    {
        this.owner.dodgeTextureId = TextureUtils.deleteTexture(this.owner.dodgeTextureId);
        this.owner.dodgeTextureId = TextureUtils.loadAssetTexture(this.context, "beauty_lookup/hig_hlight_dodge");
    }
}

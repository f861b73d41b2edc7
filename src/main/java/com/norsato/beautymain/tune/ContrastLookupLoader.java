/*
 * Queued by HalationProgram.loadCurve on its draw queue to swap the curve lookup: the old curve
 * texture is deleted first, then the contrast lookup asset is loaded and its id stored back.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.norsato.beautymain.utils.TextureUtils;

class ContrastLookupLoader implements Runnable
{
    final HalationProgram program;
    final Context context;

    ContrastLookupLoader(HalationProgram program, Context context)
    {
        this.program = program;
        this.context = context;
    }

    @Override
    public void run()
    {
        TextureUtils.deleteTexture(program.curveTextureId);
        this.program.curveTextureId = TextureUtils.loadAssetTexture(context, "beauty_lookup/constrast_lookup");
    }
}

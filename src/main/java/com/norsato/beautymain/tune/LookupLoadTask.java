/*
 * Replaces a LookupFilter's lookup texture with the asset at skin_lookup/ followed by the index.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.norsato.beautymain.utils.TextureUtils;

class LookupLoadTask implements Runnable {

    final LookupFilter owner;
    final Context context;
    final int lookupIndex;

    LookupLoadTask(LookupFilter owner, Context context, int lookupIndex) {
        this.owner = owner;
        this.context = context;
        this.lookupIndex = lookupIndex;
    }

    @Override
    public void run() {
        // The old texture is recycled first and the field takes recycleTexture's return value,
        // which the newly loaded id then overwrites.
        owner.lookupTexture = TextureUtils.recycleTexture(owner.lookupTexture);
        owner.lookupTexture = TextureUtils
                .loadTextureFromAsset(context, "skin_lookup/" + lookupIndex);
    }
}

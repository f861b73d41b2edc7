/*
 * When run, loads the drawable resource named cover and stores the resulting id in the group's
 * primary texture field, overwriting whatever id it held.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.norsato.beautymain.utils.TextureUtils;
import com.niuniu.beautycam.R;

class CoverLoadTask implements Runnable {
    private final AbsBaseScrawlGroup group;
    private final Context context;

    CoverLoadTask(AbsBaseScrawlGroup group, Context context) {
        this.group = group;
        this.context = context;
    }

    @Override
    public void run() {
        group.primaryTextureId = TextureUtils.loadTextureFromResource(context, R.drawable.cover);
    }
}

/*
 * Sets how many grid columns each item of the material adapter spans, chosen by the item's type.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.support.v7.widget.GridLayoutManager;

import com.giphy.sdk.core.models.Media;
import com.renvozo.template.bean.ArMaterial;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final int spanSize;
    final MaterialGridAdapter adapter;

    GridSpanSizeLookup(MaterialGridAdapter mediaAdapter, int i) {
        this.adapter = mediaAdapter;
        this.spanSize = i;
    }

    @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        // Position i indexes adapter.items directly. ArMaterial items span 3 and Media items span
        // 5. Any other item spans the width given at construction.
        if (this.adapter.items.get(i) instanceof ArMaterial) {
            return 3;
        }
        return this.adapter.items.get(i) instanceof Media ? 5 : this.spanSize;
    }
}

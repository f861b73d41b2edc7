package com.elrovio.camera.montage;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span sizes of the montage material grid: a material takes a quarter of a line, a skin swatch a
 * sixth.
 */
class MaterialSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MontageMaterialPageFragment.MaterialAdapter adapter;
    final int spanCount;

    MaterialSpanLookup(MontageMaterialPageFragment.MaterialAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions outside the adapter take the full line instead of failing.
        if (position < 0 || position >= adapter.getItemCount()) {
            return spanCount;
        }
        // With spanCount 24, a skin swatch takes 4 spans (six per line) and a material 6 (four per
        // line). The minimum of 1 keeps small counts valid.
        return adapter.getItemViewType(position) == MontageMaterialPageFragment.MaterialAdapter.TYPE_SKIN
                ? Math.max(1, spanCount / 6) : Math.max(1, spanCount / 4);
    }
}

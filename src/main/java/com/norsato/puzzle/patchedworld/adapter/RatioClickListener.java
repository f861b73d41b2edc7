/*
 * Handles a tap on a ratio item by reading the bound position from the view's tag. If that
 * position differs from the adapter's selection, it stores it, reports the ratio to the adapter's
 * listener and rebinds all items.
 */
package com.norsato.puzzle.patchedworld.adapter;

import android.view.View;

import com.norsato.puzzle.patchedworld.poster.AspectRatio;

class RatioClickListener implements View.OnClickListener {
    final RatioAdapter.RatioViewHolder holder;
    final RatioAdapter adapter;

    RatioClickListener(RatioAdapter.RatioViewHolder ratioViewHolder, RatioAdapter ratioAdapter) {
        this.holder = ratioViewHolder;
        this.adapter = ratioAdapter;
    }

    @Override
    public void onClick(View view) {
        // the item's position is stored as its view tag when bound
        int intValue = ((Integer) view.getTag()).intValue();
        // Repeated taps on the selected item change nothing.
        if (intValue != adapter.selectedPosition) {
            adapter.selectedPosition = intValue;
            if (adapter.ratios != null && !adapter.ratios.isEmpty()) {
                AspectRatio aspectRatio = (AspectRatio) adapter.ratios.get(intValue);
                if (adapter.listener != null) {
                    adapter.listener.onRatioSelected(aspectRatio);
                }
                // The rebind happens only when the list is non-empty.
                adapter.notifyDataSetChanged();
            }
        }
    }
}

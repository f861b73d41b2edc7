/*
 * Handles a tap on a filter in the movie effect list. A filter other than the selected one is
 * applied through the adapter, while tapping the selected one only updates the seek bar
 * visibility. The whole list is redrawn in both cases.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.view.View;

import com.renvozo.template.bean.Filter;

class MovieEffectItemClickListener implements View.OnClickListener {

    final MovieEffectFragment.FilterAdapter adapter;
    final int position;

    MovieEffectItemClickListener(MovieEffectFragment.FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Filter item = adapter.filters.get(position);
        // The filter id is unboxed for the comparison, so a filter with a null id would throw
        // here.
        if (item.getFilterId().intValue() != adapter.fragment.selectedFilterId) {
            adapter.onFilterClicked(item, position);
        } else {
            adapter.fragment.updateSeekBarVisibility(item);
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Gives full grid width (both of the two spans) to position 0 and to the adapter's last position,
 * and one span to every other item; with 7 items, positions 0 and 6 span both columns.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.support.v7.widget.GridLayoutManager;

class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FilterCenterActivity activity;

    FilterSpanSizeLookup(FilterCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isSpan = position == (activity.adapter.getItemCount() - 1) || position == 0;
        return isSpan ? 2 : 1;
    }
}

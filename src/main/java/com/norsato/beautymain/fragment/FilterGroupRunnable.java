/*
 * Holds a filter group and its position. When run, it passes both as one positioned value to
 * onGroupUpdate on the fragment's filter adapter.
 */
package com.norsato.beautymain.fragment;

import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.data.PositionedValue;

class FilterGroupRunnable implements Runnable {
    final BeautyFilterEffectsFragment fragment;
    final FilterGroup filterGroup;
    final int position;

    FilterGroupRunnable(BeautyFilterEffectsFragment fragment, FilterGroup group, int index) {
        this.fragment = fragment;
        this.filterGroup = group;
        this.position = index;
    }
    public void run() {
        this.fragment.mFilterAdapter.onGroupUpdate(new PositionedValue<FilterGroup>(this.filterGroup, this.position));
    }
}

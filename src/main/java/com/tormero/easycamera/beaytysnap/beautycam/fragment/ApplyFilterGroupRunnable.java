package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.renvozo.template.bean.FilterGroup;

class ApplyFilterGroupRunnable implements Runnable {

    final BeautyFilterEffectNewFragment fragment;

    final int                position;
    final FilterGroup        group;

    ApplyFilterGroupRunnable(BeautyFilterEffectNewFragment fragment, int position, FilterGroup group) {
        this.fragment = fragment;
        this.position = position;
        this.group = group;
    }

    /**
     * Both fields must be set before onGroupRefresh, which receives pendingGroups itself with the new
     * total and group.
     */
    @Override
    public void run() {
        fragment.pendingGroups.setTotal(position);
        fragment.pendingGroups.setGroup(group);
        fragment.filterAdapter.onGroupRefresh(fragment.pendingGroups);
    }
}

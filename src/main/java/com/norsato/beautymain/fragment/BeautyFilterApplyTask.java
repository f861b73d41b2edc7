/*
 * Named task whose execute hands straight off to the fragment's loadFilterData, so the filter data
 * loads on whatever thread runs the task.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

/**
 * Loads filter data.
 */
class BeautyFilterApplyTask extends NamedTask {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterApplyTask(BeautyFilterEffectsFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.loadFilterData();
    }
}

/*
 * Background task that sets the fragment's face controller to a fixed face index and only then has
 * the fragment send its apply message, so the apply works on that face.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

/**
 * Selects the given face, then lets the fragment continue.
 */
class FilterApplyTask extends NamedTask {
    final BaseMultiFaceFragment fragment;
    final int index;

    FilterApplyTask(BaseMultiFaceFragment fragment, String name, int defaultFaceIndex) {
        super(name);
        this.fragment = fragment;
        this.index = defaultFaceIndex;
    }

    @Override
    public void execute() {
        fragment.faceController.setFaceIndex(index, true);
        fragment.sendApplyMessage();
    }
}

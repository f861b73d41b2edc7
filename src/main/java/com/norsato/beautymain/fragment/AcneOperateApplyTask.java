package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

/**
 * Applies the acne tool's automatic (slider) result off the UI thread through the base module's
 * operate-mode apply, then refreshes the tool's UI.
 */
class AcneOperateApplyTask extends NamedTask {
    final AcneFragment fragment;

    AcneOperateApplyTask(AcneFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Order matters: the UI is refreshed only after the base operate-mode apply has returned.
        AcneFragment.callSuperDoOperateModeApply(fragment);
        fragment.dispatchUi(false);
        fragment.onPrepare();
    }
}

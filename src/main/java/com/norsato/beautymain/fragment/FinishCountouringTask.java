/*
 * Runnable that finishes a contouring step: it closes the fragment's waiting dialog and menu, then
 * hides the guide if the processor reports no change, or, when ABTestUtils.isIntuitiveUiAny is
 * true, shows it and reports a mode string chosen by hasMarkedState.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class FinishCountouringTask
        implements Runnable {
    final CountouringTask owner;

    FinishCountouringTask(CountouringTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.dismissWaitingDialog();
        owner.fragment.superCancelMenu();
        if (!owner.fragment.processor.isModified()) {
            owner.fragment.processImageView.hideGuide();
        } else if (ABTestUtils.isIntuitiveUiAny()) {
            owner.fragment.processImageView.showGuide();
            CountouringFragment fragment = owner.fragment;
            fragment.reportMode(fragment.hasMarkedState ? "其他" : "点打叉");
        }
    }
}

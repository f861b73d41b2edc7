/*
 * Closes the waiting dialog and resets slim state. It hides the guide when the controller reports
 * no modification; otherwise, in the intuitive-UI test group, it shows the guide and reports one
 * of two labels chosen by cheeksMode.
 */
package com.norsato.beautymain.fragment;

import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class SlimRefreshTask2 implements Runnable {
    final SlimTask2 owner;

    SlimRefreshTask2(SlimTask2 task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.owner.dismissWaitingDialog();
        owner.owner.resetSlimState();
        if (!owner.owner.controller.isModified()) {
            owner.owner.slimImageView.hideGuide();
        } else {
            if (ABTestUtils.isIntuitiveUiAny()) {
                owner.owner.slimImageView.showGuide();
                owner.owner.reportStats(owner.owner.cheeksMode ? "\u5176\u4ed6" : "\u70b9\u6253\u53c9");
            }
        }
    }
}

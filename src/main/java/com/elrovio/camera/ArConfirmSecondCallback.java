/*
 * Works the same way as ArConfirmFirstCallback. A true purchase result from PaidFilterDialog calls
 * dispatchNext on the supplied EventQueue, while false results, cancel and visibility changes are
 * ignored, so the queue only moves forward after a purchase.
 */
package com.elrovio.camera;

import com.norsato.widget.EventQueue;

class ArConfirmSecondCallback implements PaidFilterDialog.CameraPanelListener {
    final ArVideoConfirmActivity activity;
    final EventQueue dialog;

    ArConfirmSecondCallback(ArVideoConfirmActivity arVideoConfirmActivity, EventQueue unLockListener) {
        this.activity = arVideoConfirmActivity;
        this.dialog = unLockListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPurchaseResult(boolean flag) {
        if (flag) {
            this.dialog.dispatchNext();
        }
    }

    @Override
    public void onShowChanged(boolean flag) {
    }
}

/*
 * Waits for a PaidFilterDialog purchase result. Only a successful purchase advances the held
 * EventQueue, by one step through dispatchNext. Cancelling, a failed purchase or a visibility
 * change leaves the queue where it stood.
 */
package com.elrovio.camera;

import com.norsato.widget.EventQueue;

class ArConfirmFirstCallback implements PaidFilterDialog.CameraPanelListener {
    final ArVideoConfirmActivity activity;
    final EventQueue dialog;

    ArConfirmFirstCallback(ArVideoConfirmActivity arVideoConfirmActivity, EventQueue eventQueue) {
        this.activity = arVideoConfirmActivity;
        this.dialog = eventQueue;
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

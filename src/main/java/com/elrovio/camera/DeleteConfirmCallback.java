/*
 * Handles the buttons of the delete confirm prompt. Confirm shows a progress dialog and hands the
 * selection to DeleteArTask through TaskExecutor; cancel does nothing.
 */
package com.elrovio.camera;

import com.norsato.util.CustomDialog;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.CommonProgressDialog;
import com.niuniu.beautycam.R;

import java.util.List;

class DeleteConfirmCallback implements CustomDialog.DialogButtonListener {
    final ArDeleteDialog dialog;
    final List materials;
    DeleteConfirmCallback(ArDeleteDialog dialog, List materials){
        this.dialog = dialog;
        this.materials =materials;
    }
    @Override
    public void onConfirm() {
        // The progress dialog cannot be cancelled by back or an outside touch, so it stays up
        // until DeleteArTask dismisses it after the deletion.
        CommonProgressDialog progressDialog = new CommonProgressDialog.Builder(dialog.activity)
                .setStyle(R.style.waitingDialog)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        progressDialog.show();
        TaskExecutor.executeFast(new DeleteArTask(this,"DeleteArTask",progressDialog));
    }
    @Override
    public void onCancel() {
    }
}

/*
 * Handles the delete-confirmation dialog on the theme detail screen. Cancel only clears the
 * activity's isDialogShowing flag. Confirm shows a blocking progress dialog and starts a
 * DeleteGroupTask, which dismisses that dialog when it finishes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import com.norsato.util.CustomDialog;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.CommonProgressDialog;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 删除确认
 * @see DeleteGroupTask
 */
class DeleteConfirmListener implements CustomDialog.DialogButtonListener {

    final FilterThemeDetailActivity activity;

    DeleteConfirmListener(FilterThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.isDialogShowing = false;
    }


    @Override
    public void onConfirm() {
        // Back and outside touches cannot close it, so the user waits until DeleteGroupTask
        // dismisses it after the removal.
        CommonProgressDialog removeDialog = new CommonProgressDialog.Builder(activity).setStyle(R.style.waitingDialog)
                .setCancelable(false).setCanceledOnTouchOutside(false).create();
        removeDialog.show();
        TaskExecutor.executeFast(new DeleteGroupTask(this, "DeleteFilterGroupTask", removeDialog));
        activity.isDialogShowing = false;
    }
}

/*
 * Handles the retry dialog that errorData triggers. Confirming posts STATE_LOADING, while the
 * cancel button shows the overlay again and reruns the last request task, if there is one.
 */
package app.galdarix;

import com.norsato.util.CustomDialog;
import com.norsato.util.TaskExecutor;

class RetryCallback implements CustomDialog.DialogButtonListener {

    final GaldaRixController owner;

    RetryCallback(GaldaRixController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.stateLiveData.postValue(owner.new ViewState(GaldaRixController.StateFlags.STATE_LOADING));
    }

    @Override
    public void onCancel() {
        if (owner.requestTask != null) {
            owner.showLoadingView();
            // The same task object runs again, so the controller's existing outputBitmap preview
            // is kept.
            TaskExecutor.executeFast(owner.requestTask);
        }
    }
}

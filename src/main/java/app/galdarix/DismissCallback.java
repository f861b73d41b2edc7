/*
 * Handles the buttons of the wait dialog opened from the overlay's cancel view. Cancelling stops
 * the prompt stepping. Past the visibility check it hides the overlay, posts STATE_LOADING,
 * cancels the pending request in TimingInfoHolder and marks requestTask cancelled, so
 * BeautyResponseCallback drops the result.
 */
package app.galdarix;

import android.view.View;

import com.norsato.util.CustomDialog;
import com.norsato.util.TimingInfoHolder;

class DismissCallback implements CustomDialog.DialogButtonListener {

    final GaldaRixController owner;

    DismissCallback(GaldaRixController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // Removed before the visibility check, so the prompts stop on either branch.
        owner.handler.removeCallbacks(owner.stepRunnable);
        if (owner.binding.i().getVisibility() != View.VISIBLE) {
            return;
        }
        owner.hideLoadingView();
        owner.stateLiveData.postValue(owner.new ViewState(GaldaRixController.StateFlags.STATE_LOADING));
        TimingInfoHolder.cancelRequest();
        if (owner.requestTask != null) {
            owner.requestTask.cancel();
            owner.requestTask = null;
        }
        if (owner.autoProcess) {
        }
    }
}

/*
 * Reacts to the save loading view. A successful result routes the saved photo through the view
 * model using the activity's pending save source. Every result then resets that source to -1 and
 * clears the activity's in-progress and pressed states. When loading finishes, buttons are marked
 * pressed again after 200 ms.
 */
package com.elrovio.camera.beauty;

import android.os.Handler;

import com.norsato.widget.SaveLoadingView;

class SaveLoadingListener implements SaveLoadingView.OnLoadingListener {

    final SelfieConfirmActivity activity;

    SaveLoadingListener(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFinished() {
        new Handler().postDelayed(() -> activity.setButtonsPressed(true), 200);
    }

    @Override
    public void onLoadingResult(boolean success) {
        if (success) {
            activity.viewModel.routeSavedPhoto(activity.pendingSaveSource);
        }
        activity.pendingSaveSource = -1;
        activity.setActionInProgress(false);
        activity.setButtonsPressed(false);
    }
}

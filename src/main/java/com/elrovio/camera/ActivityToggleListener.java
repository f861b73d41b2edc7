/*
 * Adapts panel events to the camera activity: a shown purchase result first notifies the
 * activity's beauty filter fragment and then passes on to the optional wrapped callback. Show
 * changes switch full screen on or off, and cancel does nothing.
 */
package com.elrovio.camera;

import com.norsato.util.Dialogs;

class ActivityToggleListener implements PaidFilterDialog.CameraPanelListener {
    final CameraActivity activity;
    final PaidFilterDialog.CameraPanelListener callback;

    ActivityToggleListener(CameraActivity activity, PaidFilterDialog.CameraPanelListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchaseResult(boolean shown) {
        if (shown && activity.beautyFilterFragment != null) {
            activity.beautyFilterFragment.onPanelShown();
        }
        // The wrapped callback may be null; it then hears nothing, but the fragment step above
        // still runs.
        if (callback != null)
            callback.onPurchaseResult(shown);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShowChanged(boolean fullscreen) {
        if (fullscreen) {
            Dialogs.enterFullScreen(activity);
        } else
            Dialogs.exitFullScreen(activity);
    }
}

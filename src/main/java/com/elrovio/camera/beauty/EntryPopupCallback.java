package com.elrovio.camera.beauty;

import android.content.Context;

import com.norsato.widget.dialog.SeekBarDialog;

/**
 * The entry popup of an AR material on the confirm page: the popup runs its own action; when
 * it goes away the preview animation resumes.
 */
class EntryPopupCallback implements SeekBarDialog.SeekBarDialogListener {
    final SelfieConfirmActivity activity;

    EntryPopupCallback(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(Context context, int value) {
        // Submit, cancel and close all resume the preview, so it does not stay paused whichever
        // way the popup ends.
        activity.binding.sourceImageView.resume();
    }

    @Override
    public void onCancel() {
        activity.binding.sourceImageView.resume();
    }

    @Override
    public void onClose() {
        activity.binding.sourceImageView.resume();
    }
}

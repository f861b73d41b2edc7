package com.renvozo.template.feedback;

import android.content.DialogInterface;

/**
 * "Cancel" in the picture source dialog closes the picker screen.
 */
class PictureDialogCancelButtonListener implements DialogInterface.OnClickListener {
    final FeedbackPictureSelectActivity activity;

    PictureDialogCancelButtonListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before finishing, so it does not outlive its activity's window.
        dialog.dismiss();
        activity.finish();
    }
}

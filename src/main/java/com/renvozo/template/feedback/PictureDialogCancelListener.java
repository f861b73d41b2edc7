package com.renvozo.template.feedback;

import android.content.DialogInterface;

/**
 * Backing out of the picture source dialog closes the picker screen.
 */
class PictureDialogCancelListener implements DialogInterface.OnCancelListener {
    final FeedbackPictureSelectActivity activity;

    PictureDialogCancelListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog is already closing, so only the picker screen needs finishing here.
        activity.finish();
    }
}

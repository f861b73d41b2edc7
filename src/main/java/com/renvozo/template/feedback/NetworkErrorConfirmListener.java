package com.renvozo.template.feedback;

import android.content.DialogInterface;

/**
 * The "network error" notice after a failed post: confirming it marks the message as failed so it
 * can be resent.
 */
class NetworkErrorConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackPostCallback callback;

    NetworkErrorConfirmListener(FeedbackPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The message marked failed is the one this callback posted, so only that message can be
        // resent.
        callback.activity.onPostFailed(callback.content);
    }
}

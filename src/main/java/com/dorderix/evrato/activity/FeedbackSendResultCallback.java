package com.dorderix.evrato.activity;

import android.widget.Toast;

import com.dorderix.evrato.utils.MailManager;
import com.niuniu.beautycam.R;

/**
 * The send result callback of FeedbackActivity (MailManager.MailTask casts its callback to this
 * class): tells the user the result and closes the screen after a successful send.
 */
public final class FeedbackSendResultCallback implements MailManager.SendCallback {
    public final FeedbackActivity activity;

    public FeedbackSendResultCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void onSendResult(Boolean success) {
        activity.sending = false;
        if (success != null && success) {
            Toast.makeText(activity, R.string.evrato_feedback_sent, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.evrato_feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

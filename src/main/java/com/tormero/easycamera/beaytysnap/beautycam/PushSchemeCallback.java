/*
 * Dialog buttons for PushSchemeActivity. Cancel finishes the activity. Confirm resets two saved
 * edit values and then hands the stored launch intent back to the activity.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Intent;

import app.config.AppPrefs;
import com.norsato.util.CustomDialog;

class PushSchemeCallback implements CustomDialog.DialogButtonListener {
    final PushSchemeActivity hostActivity;
    final Intent launchIntent;

    PushSchemeCallback(PushSchemeActivity activity, Intent intent) {
        this.hostActivity = activity;
        this.launchIntent = intent;
    }

    @Override
    public void onCancel() {
        hostActivity.finish();
    }

    @Override
    public void onConfirm() {
        // Each value is written only when it differs. Confirm therefore always leaves the image
        // edit count at 0 and the feedback flag false before the scheme is handled.
        if (AppPrefs.getImageEditCount(this.hostActivity) != 0) {
            AppPrefs.setHasImageEditCount(this.hostActivity, 0);
        }
        if (AppPrefs.hasFeedbackEdit(this.hostActivity)) {
            AppPrefs.setHasFeedbackEdit(this.hostActivity, false);
        }
        this.hostActivity.handleSchemeIntent(this.launchIntent);
    }
}

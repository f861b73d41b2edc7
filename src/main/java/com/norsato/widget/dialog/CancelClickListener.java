/*
 * Closes the reward dialog on cancel, dismissing it first and then telling the callback, if one is
 * set.
 */
package com.norsato.widget.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BeautyRewardDialog dialog;

    CancelClickListener(BeautyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}

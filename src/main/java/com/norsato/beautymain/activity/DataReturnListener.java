/*
 * Handles the buttons of a data-return dialog. Confirm logs the event, clears the activity's
 * caches and then exits the editor, in that order. Cancel does nothing, so the editor stays open.
 */
package com.norsato.beautymain.activity;

import android.util.Log;

import com.norsato.util.CustomDialog;

class DataReturnListener implements CustomDialog.DialogButtonListener {
    final BeautyMainActivity activity;

    DataReturnListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Log.i(BeautyMainActivity.TAG, "有数据返回");
        activity.clearCaches();
        activity.exitEditor();
    }
}

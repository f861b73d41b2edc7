/*
 * Dialog listener that only clears the detail screen's isDialogShowing flag, whichever button is
 * pressed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import com.norsato.util.CustomDialog;

class ThemeDetailCallback implements CustomDialog.DialogButtonListener {

    final FilterThemeDetailActivity activity;

    ThemeDetailCallback(FilterThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.isDialogShowing = false;
    }

    @Override
    public void onConfirm() {
        activity.isDialogShowing = false;
    }
}

/*
 * Dialog button listener that passes a confirm tap on to the WebActivity held by the given
 * DefaultWebViewListener; a cancel tap does nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import com.norsato.util.CustomDialog;

class ConfirmCallback implements CustomDialog.DialogButtonListener {

    final WebActivity.DefaultWebViewListener outer;

    ConfirmCallback(WebActivity.DefaultWebViewListener outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        outer.activity.onDialogConfirmed();
    }

    @Override
    public void onCancel() {
    }
}

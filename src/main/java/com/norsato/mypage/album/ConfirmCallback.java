/*
 * Dialog listener that reports result 0 for the stored path on confirm and does nothing on cancel.
 */
package com.norsato.mypage.album;

import com.norsato.util.CustomDialog;

class ConfirmCallback implements CustomDialog.DialogButtonListener {
    final ImageAspectCheckTask2 owner;
    final AlbumEditUtils.ValidateCallback callback;
    final String path;

    ConfirmCallback(ImageAspectCheckTask2 owner, AlbumEditUtils.ValidateCallback callback, String path) {
        this.owner = owner;
        this.callback = callback;
        this.path = path;
    }

    /**
     * Called after the task has already reported 1 for this path.
     */
    @Override
    public void onConfirm() {
        callback.onValidateResult(0, path);
    }

    @Override
    public void onCancel() {

    }
}

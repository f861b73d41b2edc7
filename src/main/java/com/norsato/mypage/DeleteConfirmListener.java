package com.norsato.mypage;

import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;

/** Confirming the delete dialog removes the selected works; cancelling keeps them. */
class DeleteConfirmListener implements CustomDialog.DialogButtonListener {

    final MyPageAlbumActivity activity;

    DeleteConfirmListener(MyPageAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The loading dialog goes up first so the screen waits while the selected works are
        // deleted.
        Dialogs.showLoading(activity);
        activity.viewModel.deleteImages(activity.adapter.getSelectedImages(false), activity.isFromHome());
    }

    @Override
    public void onCancel() {
    }
}

/*
 * On confirm, shows a loading dialog and asks the view model to delete the images the adapter
 * reports as selected; cancel does nothing and keeps the selection.
 */
package com.norsato.mypage;

import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;

class RefreshSelectionCallback implements CustomDialog.DialogButtonListener {
    final MyPageAlbumActivity activity;

    RefreshSelectionCallback(MyPageAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Dialogs.showLoadingDialog(activity);
        activity.viewModel.deleteImages(activity.adapter.getSelectedImages(false), false);
    }

    @Override
    public void onCancel() {

    }
}

/*
 * Dialog listener that, on confirm, shows a loading indicator on the fragment's activity and asks
 * the album model to delete the list it was built with; cancel does nothing.
 */
package com.norsato.mypage;

import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;

import java.util.List;

class BucketLoadCallback implements CustomDialog.DialogButtonListener {

    final MyWorkBigPhotoFragment fragment;
    final List list;

    BucketLoadCallback(MyWorkBigPhotoFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Dialogs.showLoading(fragment.activity);
        fragment.albumModel.deleteImages(list, false);
    }
}

/*
 * Opens the share page on submit, cancel or close of the dialog. All three use the item's
 * isApplied() result as the reshow flag, true for keeping the page open and null for the crop
 * cache. The submitted progress value is ignored.
 */
package com.norsato.beautymain.activity;

import android.content.Context;

import com.norsato.beautymain.viewmodel.BeautyMainViewModel;
import com.norsato.widget.dialog.SeekBarDialog;

class ViewModelDialogListener implements SeekBarDialog.SeekBarDialogListener {
    final BeautyMainActivity activity;
    final BeautyMainViewModel.ApplyResult viewModelItem;

    ViewModelDialogListener(BeautyMainActivity activity, BeautyMainViewModel.ApplyResult viewModelItem) {
        this.activity = activity;
        this.viewModelItem = viewModelItem;
    }

    @Override
    public void onSubmit(Context context, int progress) {
        BeautyMainActivity.showSharePageStatic(activity, viewModelItem.isApplied(), activity.savedImagePath, true, null);
    }

    @Override
    public void onCancel() {
        BeautyMainActivity.showSharePageStatic(activity, viewModelItem.isApplied(), activity.savedImagePath, true, null);
    }

    @Override
    public void onClose() {
        BeautyMainActivity.showSharePageStatic(activity, viewModelItem.isApplied(), activity.savedImagePath, true, null);
    }
}

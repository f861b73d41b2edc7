/*
 * Dialog buttons for a BeautyFaceFragment: cancel hides the seek bar with GONE, so it also takes
 * no layout space, and confirm selects the adapter item with id 12.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.view.View;

import com.norsato.util.CustomDialog;

class BeautyFaceHideListener implements CustomDialog.DialogButtonListener {
    final BeautyFaceFragment fragment;

    BeautyFaceHideListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment. binding.seekBar.setVisibility(View.GONE);
    }

    @Override
    public void onConfirm() {
        //停止对比
        fragment.adapter.selectById(12);
    }
}

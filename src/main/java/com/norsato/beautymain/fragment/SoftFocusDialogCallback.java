/*
 * Dialog button listener for a soft focus effect item. Confirming starts the model download and
 * replaces the download sign with the progress view; cancelling does nothing.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.util.CustomDialog;

class SoftFocusDialogCallback implements CustomDialog.DialogButtonListener {

    final SoftFocusFragment.EffectViewHolder holder;
    SoftFocusDialogCallback(SoftFocusFragment.EffectViewHolder effectviewholder) {
        holder = effectviewholder;
    }

    public void onCancel() {
    }

    public void onConfirm() {
        holder.startModelDownload();
        holder.progressView.setVisibility(View.VISIBLE);
        holder.downloadSign.setVisibility(View.GONE);
    }
}

/*
 * Starts the RemoveWrinkleFragment preview loading as soon as the dialog this listener is attached
 * to is shown.
 */
package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

class RemoveWrinkleShowListener implements DialogInterface.OnShowListener {

    final RemoveWrinkleFragment fragment;

    RemoveWrinkleShowListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.applyPreviewLoading();
    }
}

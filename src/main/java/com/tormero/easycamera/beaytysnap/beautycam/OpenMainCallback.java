/*
 * When a custom dialog is confirmed, starts BeautyMainActivity from the share fragment. The
 * fragment's image path goes in the EXTRA_IMAGE_PATH extra. Cancel does nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Intent;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.util.CustomDialog;

class OpenMainCallback implements CustomDialog.DialogButtonListener {
    final BaseShareFragment fragment;

    OpenMainCallback(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public void onConfirm() {
        Intent intent = new Intent(this.fragment.context, BeautyMainActivity.class);
        intent.putExtra("EXTRA_IMAGE_PATH", this.fragment.imagePath);
        this.fragment.startActivity(intent);
    }

    public void onCancel() {
    }
}

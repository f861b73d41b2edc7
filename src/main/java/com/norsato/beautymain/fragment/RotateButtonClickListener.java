/*
 * Click listener shared by the rotate and mirror buttons. While the rotate view is locked it only
 * shows a toast; otherwise it picks the operation from the clicked view's id.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import android.support.v7.appcompat.R;

import com.norsato.util.common.ToastUtil;
import com.renvozo.library.application.BaseApplication;

class RotateButtonClickListener implements View.OnClickListener {
    final RotateFragment fragment;

    RotateButtonClickListener(final RotateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.fragment.rotateView.isLocked()) {
            ToastUtil.show(BaseApplication.getApplication(), R.string.Widget_AppCompat_Button_ButtonBar_AlertDialog);
        }
        else {
            // Turn right calls rotate90(true) and turn left calls rotate90(false). The horizontal
            // mirror button passes true and the vertical one passes false. Any other id does
            // nothing.
            switch (view.getId()) {
                case com.niuniu.beautycam.R.id.btn_beauty_turn_right:
                    this.fragment.rotateView.rotate90(true);
                    return;
                case com.niuniu.beautycam.R.id.btn_beauty_turn_left:
                    this.fragment.rotateView.rotate90(false);
                    return;
                case com.niuniu.beautycam.R.id.btn_beauty_mirror_vertical:
                    this.fragment.rotateView.mirror(false);
                    return;
                case com.niuniu.beautycam.R.id.btn_beauty_mirror_horizontal:
                    this.fragment.rotateView.mirror(true);
                    return;
            }
        }
    }
}

/*
 * Handles user toggles of the AR DIY switch. Turning it on refreshes the camera mode and AR
 * materials, and turning it off reapplies AR material beauty. The group fragment is then switched
 * to match, except on the first enabling, where a one-time guide dialog decides instead.
 */
package com.elrovio.camera;

import android.widget.CompoundButton;

import com.norsato.util.MtGuideDialog;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

/**
 * AR 素材按钮状态变更监听
 */
class BeautyToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CameraActivity activity;

    BeautyToggleListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Programmatic setChecked calls, like the one in the dialog's negative listener, fail this
        // check, so they do not run this handler again.
        if (!buttonView.isPressed()) {
            //非人为点击
            return;
        }
        // When turning the switch on only closes an open panel, the handler stops here.
        if (isChecked && activity.closeOpenPanel()) {
            return;
        }
        if (isChecked) {
            activity.readCameraMode();
            activity.arMaterialHelper.refresh();
        } else {
            activity.applyArMaterialBeauty();
        }
        // The guide needs the show flag and an unsaved fragment state, since showing a dialog
        // fragment after state is saved throws. Its positive button opens the group fragment. Its
        // negative button turns the switch back off and reapplies AR material beauty.
        if (isChecked && CameraConfig2.isNeedShowArDiyGuide(activity)
                && !activity.getSupportFragmentManager().isStateSaved()) {
            MtGuideDialog dialog = new MtGuideDialog.Builder()
                    .setVideoPath("beauty_ardiy_guide.mp4")
                    .setFirstFrame(R.drawable.ardiy_guide_first_frame)
                    .setPositiveListener(() -> activity.switchGroupFragment(true))
                    .setNegativeListener(() -> {
                        activity.binding.arDiySwitch.setChecked(false);
                        activity.applyArMaterialBeauty();
                    })
                    .setSubtitle(activity.getString(R.string.define_my_ar))
                    .setPositiveText(activity.getString(R.string.enter_ar_diy_mode))
                    .setNegativeText(activity.getString(R.string.next_time))
                    .build();
            dialog.show(activity.getSupportFragmentManager(), "ARDIY_GUIDE_DIALOG");
            // The flag is cleared right after showing, so this path shows the guide once even if
            // the dialog is dismissed.
            CameraConfig2.setNeedShowArDiyGuide(activity, false);
        } else {
            activity.switchGroupFragment(isChecked);
        }
    }
}

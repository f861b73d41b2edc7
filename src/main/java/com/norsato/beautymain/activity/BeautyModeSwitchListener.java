/*
 * Makes the base-edit, advance-edit and beautify radio buttons act as one exclusive group and
 * switches the edit-tab fragments to match. Uncheck events return at once, so the
 * setChecked(false) calls that each case makes on the other two radios come back into this
 * listener without doing anything. Each case hides or shows tabs in one fragment transaction,
 * colours its own label white and the others black, and passes true to animateTipsHolderStatic
 * only for its own radio and label pair.
 */
package com.norsato.beautymain.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;

import com.niuniu.beautycam.R;

import app.config.BeautyPrefs;

class BeautyModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final BeautyMainActivity activity;

    BeautyModeSwitchListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == false) {
            return;
        }
        // A user press made before analyticsSent is set is undone here. The revert calls back into
        // this listener with isChecked false and stops at the first check.
        if (buttonView.isPressed() && !activity.analyticsSent) {
            buttonView.setChecked(false);
            return;
        }
        int id = buttonView.getId();
        // Every hide and show call goes into this single transaction, which is committed once at
        // the end, even when the default case leaves it empty.
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        switch (id) {
            case R.id.rbtn_beauty_base_edit:
                // The third argument is the inverse of radioListening at the moment of the switch.
                BeautyMainActivity.scheduleEventTipStatic(activity, "beauty_editclk", !activity.radioListening);
                ft.hide(activity.advanceEditTab);
                ft.show(activity.baseEditTab);
                activity.advanceEditRadio.setChecked(false);
                activity.beautifyRadio.setChecked(false);
                activity.advanceEditText.setTextColor(Color.WHITE);
                activity.advanceBeautyText.setTextColor(Color.BLACK);
                activity.advanceEffectText.setTextColor(Color.BLACK);
                activity.beautifyText.setTextColor(Color.BLACK);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.advanceEditRadio, activity.advanceBeautyText, false);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.beautifyRadio, activity.beautifyText, false);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.baseEditRadio, activity.advanceEditText, true);

                // isPressed tells a real tap apart from a programmatic setChecked, so the privacy
                // dialog only follows a user tap, and only when both prefs are true.
                if (buttonView.isPressed()) {
                    if (BeautyPrefs.isBeautyAdjustTestEnabled(activity) && BeautyPrefs.isAdjustDialogShown(activity)) {
                        activity.showPrivacyDialog();
                    }
                }

                // With this flag on, entering base edit also animates the click tip out and resets
                // the face hot-area selection, the editor controller and the finger tip.
                if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
                    BeautyMainActivity.animateTipsStatic(activity, activity.clickTipsText, false);
                    activity.faceHotAreaView.resetSelection();
                    activity.editorController.reset();
                    activity.stopFingerTip();
                }
                break;

            case R.id.rbtn_beauty_advance_edit:
                ft.hide(activity.baseEditTab);
                ft.show(activity.advanceEditTab);

                activity.baseEditRadio.setChecked(false);
                activity.beautifyRadio.setChecked(false);

                activity.advanceEditText.setTextColor(Color.BLACK);
                activity.advanceBeautyText.setTextColor(Color.WHITE);
                activity.advanceEffectText.setTextColor(Color.BLACK);
                activity.beautifyText.setTextColor(Color.BLACK);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.advanceEditRadio, activity.advanceBeautyText, true);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.beautifyRadio, activity.beautifyText, false);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.baseEditRadio, activity.advanceEditText, false);

                break;
            case R.id.rbtn_beauty_beautify:
                ft.hide(activity.advanceEditTab);
                // Beautify shows neither edit tab, so both are hidden.
                ft.hide(activity.baseEditTab);
                activity.advanceEditRadio.setChecked(false);
                activity.baseEditRadio.setChecked(false);

                activity.advanceEditText.setTextColor(Color.BLACK);
                activity.advanceBeautyText.setTextColor(Color.BLACK);
                activity.advanceEffectText.setTextColor(Color.BLACK);
                activity.beautifyText.setTextColor(Color.WHITE);

                BeautyMainActivity.animateTipsHolderStatic(activity, activity.advanceEditRadio, activity.advanceBeautyText, false);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.beautifyRadio, activity.beautifyText, true);
                BeautyMainActivity.animateTipsHolderStatic(activity, activity.baseEditRadio, activity.advanceEditText, false);
                break;

            default:
                break;
        }
        // commitAllowingStateLoss does not throw when the activity's state is already saved, but
        // this tab change can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }
}

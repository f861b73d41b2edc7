/*
 * Shows or hides the use button of the activity it was built with, depending on the length of the
 * watched text after each change.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.abtest;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ABTestCodeWatcher implements TextWatcher {
    final ABTestSettingActivity activity;

    ABTestCodeWatcher(ABTestSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only a length of exactly four shows the button; any other length, such as three or five,
        // sets it to GONE, so it takes no layout space.
        if (charSequence.length() == 4) {
            this.activity.useButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.useButton.setVisibility(View.GONE);
        }
    }
}

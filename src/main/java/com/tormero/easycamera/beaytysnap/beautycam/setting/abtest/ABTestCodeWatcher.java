package com.tormero.easycamera.beaytysnap.beautycam.setting.abtest;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ABTestCodeWatcher implements TextWatcher {
    final ABTestSettingActivity activity;

    ABTestCodeWatcher(ABTestSettingActivity paramABTestSettingActivity) {
        this.activity = paramABTestSettingActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The use button is shown only while the field holds exactly four characters. Shorter or
        // longer input hides it, and GONE also frees its layout space.
        if (charSequence.length() == 4) {
            this.activity.useButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.useButton.setVisibility(View.GONE);
        }
    }
}

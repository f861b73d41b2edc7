/*
 * Dialog listener whose confirm button opens the market URL stored in a string resource, using the
 * activity as the Context. Cancel does nothing and leaves the current screen as it is.
 */
package com.norsato.beautymain.activity;

import android.content.Context;

import com.norsato.util.AppLaunchUtils;
import com.norsato.util.CustomDialog;
import com.niuniu.beautycam.R;

class MarketPromptListener implements CustomDialog.DialogButtonListener {
    final BeautyMainActivity activity;

    MarketPromptListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AppLaunchUtils.openUrlFromResource((Context) activity, R.string.xiuxiu_market_url);
    }

    @Override
    public void onCancel() {
    }
}

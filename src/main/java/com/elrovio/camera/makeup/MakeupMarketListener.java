/*
 * Handles the fragment's promotion dialog: confirming passes the fragment's activity, two string
 * resources and the label "Save" to AppLaunchUtils.openUrlOrDownload, while cancelling does
 * nothing.
 */
package com.elrovio.camera.makeup;

import com.norsato.push.PushDialog;
import com.norsato.util.AppLaunchUtils;
import com.niuniu.beautycam.R;

class MakeupMarketListener implements PushDialog.DialogActionListener {

    final MakeupFragment fragment;

    MakeupMarketListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        AppLaunchUtils.openUrlOrDownload(
                fragment.activity
                , R.string.makeup_appsflyer_click_url
                , R.string.makeup_market_url
                , "Save");
    }

    @Override
    public void onCancel() {

    }
}

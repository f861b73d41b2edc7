/*
 * Handles the buttons of a push dialog shown from a share fragment. Cancel does nothing. Confirm
 * launches the Airbrush app when its package is installed.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.push.PushDialog;
import com.norsato.util.AppLaunchUtils;

class AirbrushAppCallback implements PushDialog.DialogActionListener {
    final BaseShareFragment fragment;

    AirbrushAppCallback(BaseShareFragment baseShareFragment) {
        this.fragment = baseShareFragment;
    }

    @Override // com.norsato.push.PushDialog.DialogActionListener
    public void onCancel() {
    }

    @Override // com.norsato.push.PushDialog.DialogActionListener
    public void onConfirm() {
        // The install check picks the branch. When the package is missing, the two string
        // resources give the tracked click link and the market link, passed with the source tag
        // "Save".
        if (AppLaunchUtils.isPackageInstalled(this.fragment.context, "com.magicv.airbrush")) {
            this.fragment.launchAirbrushApp();
        } else {
            AppLaunchUtils.openUrlOrDownload(this.fragment.context, R.string.airbrush_save_appsflyer_click_url, R.string.airbrush_market_url, "Save");
        }
    }
}

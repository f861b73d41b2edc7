/*
 * Handles the buttons of a push dialog about the Makeup app, shown from a share fragment. Confirm
 * launches the app through the fragment when its package is installed. Otherwise it opens the
 * tracked click link or the market link.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.push.PushDialog;
import com.norsato.util.AppLaunchUtils;

class MakeupAppCallback implements PushDialog.DialogActionListener {
    final BaseShareFragment fragment;

    MakeupAppCallback(BaseShareFragment baseShareFragment) {
        this.fragment = baseShareFragment;
    }

    @Override // com.norsato.push.PushDialog.DialogActionListener
    public void onCancel() {
        if (!AppLaunchUtils.isPackageInstalled(this.fragment.context, "com.renvozo.makeup")) {
            if (this.fragment.shouldShowSaveTip()) {
            }
            if (this.fragment.shareType == 3) {
            }
        }
    }

    @Override // com.norsato.push.PushDialog.DialogActionListener
    public void onConfirm() {
        if (AppLaunchUtils.isPackageInstalled(this.fragment.context, "com.renvozo.makeup")) {
            this.fragment.launchMakeupApp();
            // Returning here keeps the download path from also running once the app has been
            // launched.
            return;
        }
        if (this.fragment.shouldShowSaveTip()) {
        }
        if (this.fragment.shareType == 3) {
        }
        AppLaunchUtils.openUrlOrDownload(this.fragment.context, R.string.makeup_appsflyer_click_url, R.string.makeup_market_url, "Save");
    }
}

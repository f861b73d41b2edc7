/*
 * Share-menu listener that shows WebActivity's loading dialog and records the chosen target and
 * URL on the activity. It then asks the activity's action handler to save the share image for that
 * URL.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

/**
 * Definition WebActivity assistant class
 */
class WebActivityTitleListener implements WebShareMenu.AppShareListener {

    final WebActivity activity;

    WebActivityTitleListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String target, String url) {
        activity.showLoadingDialog();
        activity.sharePackage = target;
        activity.shareTarget = url;

        activity.actionHandler.saveShareImage(url);
    }
}

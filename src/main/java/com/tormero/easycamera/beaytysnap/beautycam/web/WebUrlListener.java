/*
 * Share-dialog listener that stores the chosen target and image path on WebActivity, then asks the
 * activity's action handler to save that image. Unlike the share-menu listener, it shows no
 * loading dialog.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

class WebUrlListener implements WebShareDialog.WebShareListener {

    final WebActivity activity;

    WebUrlListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String target, String imagePath) {
        activity.sharePackage = target;
        activity.shareTarget = imagePath;

        activity.actionHandler.saveShareImage(imagePath);
    }
}

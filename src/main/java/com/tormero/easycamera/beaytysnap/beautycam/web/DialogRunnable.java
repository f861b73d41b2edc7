/*
 * Deferred share action for WebActivity. Mode 1 shares an image to a package and any other mode
 * shares content. In both cases the activity's progress dialog is then dismissed if it is showing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

class DialogRunnable implements Runnable {

    final WebActivity activity;
    final int mode;
    final String arg1;
    final String arg2;
    final String arg3;
    final String arg4;

    DialogRunnable(WebActivity activity, int mode, String arg1, String arg2, String arg3, String arg4) {
        this.activity = activity;
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public void run() {
        if (mode == 1) {
            activity.shareImageToPackage(arg1, arg2);
        } else {
            // The four strings are passed in a different order from the one they were given in:
            // arg3 comes first and arg1 last.
            activity.shareContent(arg3, arg4, arg2, arg1);
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}

/*
 * Moves the dialog's banner forward one position when trackOnShow is set, then reposts the
 * dialog's autoScrollTask 2000 ms later, but only while the dialog is showing.
 */
package com.elrovio.camera.dialog;

class AutoScrollTask implements Runnable {
    final BaseArInAppDialog dialog;

    AutoScrollTask(BaseArInAppDialog baseArInAppDialog) {
        this.dialog = baseArInAppDialog;
    }

    @Override
    public void run() {
        if (this.dialog.trackOnShow) {
            this.dialog.bannerRecycler.smoothScrollToPosition(this.dialog.bannerRecycler.getCurrentSelectIndex() + 1);
        }
        // Removing before reposting keeps a single pending post.
        this.dialog.handler.removeCallbacks(this.dialog.autoScrollTask);
        if (this.dialog.isShowing()) {
            this.dialog.handler.postDelayed(this.dialog.autoScrollTask, 2000);
        }
    }
}

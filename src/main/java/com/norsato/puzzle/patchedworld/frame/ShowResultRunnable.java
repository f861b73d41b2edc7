/*
 * Runs on the UI thread after a successful save and opens the share fragment for the saved file,
 * passing along whether this was a reload.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.text.TextUtils;

class ShowResultRunnable implements Runnable {
    final ResultCallback owner;
    final String path;

    ShowResultRunnable(ResultCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        // Only the reload branch closes the waiting dialog, and it does so even when the path is
        // empty.
        if (owner.reload) {
            owner.activity.dismissWaitingDialog();
            if (!TextUtils.isEmpty(path)) {
                PuzzleActivity.callShowShareFragment(owner.activity, path, true);
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                PuzzleActivity.callShowShareFragment(owner.activity, path, false);
            }
        }
    }
}

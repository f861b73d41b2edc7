/*
 * Save callback that, after a successful save, hands the saved file path to the UI thread to show
 * the share screen.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.puzzle.patchedworld.presenter.PuzzlePresenter;

class ResultCallback implements PuzzlePresenter.SaveCallback {
    final PuzzleActivity activity;
    final boolean reload;

    ResultCallback(PuzzleActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onBitmapSaved(boolean success, String filePath) {
        // A failed save posts nothing, so no dialog is dismissed on this path.
        if (success) {
            activity.runOnUiThread(new ShowResultRunnable(this, filePath));
        }
    }
}

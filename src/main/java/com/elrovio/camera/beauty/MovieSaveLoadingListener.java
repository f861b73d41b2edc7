/*
 * Reacts to the end of the save loading view. When the animation finishes, bottom buttons are
 * marked pressed after a delay. When the result arrives, the activity's pending action code 0–4 is
 * run, then the mask, buttons, back handling and pending action are reset.
 */
package com.elrovio.camera.beauty;

import android.os.Handler;

import com.norsato.widget.SaveLoadingView;

class MovieSaveLoadingListener implements SaveLoadingView.OnLoadingListener {
    final MovieActivity activity;

    MovieSaveLoadingListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFinished() {
        // The Handler binds to the calling thread's looper. The 200 ms delay postpones the button
        // change.
        new Handler().postDelayed(() -> this.activity.setBottomButtonsPressed(true), 200);
    }

    @Override
    public void onLoadingResult(boolean success) {
        switch (this.activity.pendingAction) {
            case 0:
                this.activity.applyAction(0);
                break;
            case 1:
                this.activity.applyAction(1);
                break;
            case 2:
                this.activity.saveAndShare();
                break;
            case 3:
                this.activity.showBlurList(2);
                break;
            case 4:
                this.activity.showBlurList(1);
                break;
            default:
                break;
        }
        this.activity.mBinding.processingMask.setClickable(false);
        this.activity.setBottomButtonsPressed(false);
        this.activity.backEnabled = true;
        // -1 falls to the default branch, so a repeated result only resets state.
        this.activity.pendingAction = -1;
    }
}

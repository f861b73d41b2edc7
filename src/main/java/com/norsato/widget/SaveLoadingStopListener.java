/*
 * Listens to the failure animation of SaveLoadingView. Its start sets currentState to 4, and its
 * end clears exiting and reports a false result to the loading listener, if set. Unlike success,
 * completed is not touched.
 */
package com.norsato.widget;

import android.animation.Animator;

class SaveLoadingStopListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    SaveLoadingStopListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.currentState = 4;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.exiting = false;
        if (view.loadingListener != null) {
            view.loadingListener.onLoadingResult(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

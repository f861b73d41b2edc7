/*
 * Listens to the success animation of SaveLoadingView. Its start sets currentState to 3. Its end
 * clears exiting and, only when a loading listener exists, sets completed, clears fastExit and
 * reports a true result.
 */
package com.norsato.widget;

import android.animation.Animator;

class SaveLoadingCompleteListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    SaveLoadingCompleteListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.currentState = 3;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.exiting = false;
        if (view.loadingListener != null) {
            view.completed = true;
            view.fastExit = false;
            view.loadingListener.onLoadingResult(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

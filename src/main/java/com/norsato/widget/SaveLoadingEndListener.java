/*
 * Listens to a SaveLoadingView animation whose start calls the loading listener's
 * onLoadingFinished. Its end chains to the next stage: the looping loading animation normally, or
 * the tick scale animation at once when fastExit is set.
 */
package com.norsato.widget;

import android.animation.Animator;

class SaveLoadingEndListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    SaveLoadingEndListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.loadingListener != null) {
            view.loadingListener.onLoadingFinished();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!view.fastExit) {
            view.startLoadingAnimation();
        } else {
            view.startTickScaleAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

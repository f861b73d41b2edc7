/*
 * Connects each move animator to its queue's callback. Start forwards onStart. End reports
 * onComplete only when no task is waiting and then plays the next one. Cancel plays the next task
 * before it reports onCancelled.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.Animator;

class MoveAnimatorListener implements Animator.AnimatorListener {
    final MoveAnimationQueue.MoveAnimationTask task;

    MoveAnimatorListener(MoveAnimationQueue.MoveAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        MoveAnimationQueue.MoveAnimationCallback callback = this.task.owner.callback;
        if(callback != null) {
            callback.onStart();
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(this.task.owner.callback != null && (this.task.owner.queue == null || this.task.owner.queue.isEmpty())) {
            this.task.owner.callback.onComplete();
        }

        this.task.owner.playNext();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Because playNext runs first, a reversal queued by replaceRunning is already running when
        // onCancelled arrives.
        this.task.owner.playNext();
        MoveAnimationQueue.MoveAnimationCallback callback = this.task.owner.callback;
        if(callback != null) {
            callback.onCancelled();
        }

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
